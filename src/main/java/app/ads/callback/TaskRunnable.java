/*
 * Runs one of several deferred actions, picked by kind, using two untyped slots named first and
 * second. The two general constructors differ only in argument order, and the WebViewHolder
 * constructor sets kind 6 so that run destroys the holder's WebView. The actions are: notifying
 * listeners, queueing media items, removing a finished download and scheduling the next, invoking
 * a load callback with a failure fallback, loading an ad view, and sending a message. Every other
 * kind delivers a completed future's outcome to a ResultCallback, and toString gives a labelled
 * form only for kind 7.
 */
package app.ads.callback;

import app.ad.model.AdDetails;

import adsinternal.CrashLogger;
import adsinternal.FailableFuture;
import adsinternal.MessageSender;
import adsinternal.ResultCallback;
import adsinternal.ToStringBuilder;
import adsinternal.ValueHolder;
import adsinternal.WebViewHolder;

import adview.AdRequestHolder;
import adview.AdViewContainer;

import android.webkit.WebView;

import futures.FutureUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import loadcallback.LoadCallback;

import mediainfo.MediaItemInfo;

import mediaqueue.MediaHolder;
import mediaqueue.MediaQueue;

import movieerror.MovieError;
import movieerror.MovieErrorCode;

import app.movie.MovieLoadController;

import scheduler.DownloadScheduler;
import scheduler.DownloadTask;

public final class TaskRunnable implements Runnable {

	public final int kind;
	
	public final Object first;
	
	public final Object second;

	public TaskRunnable(int kind, Object args, Object that) {
		this.kind = kind;
		first = args;
		second = that;
	}

	public TaskRunnable(Object that, Object args, int kind) {
		this.kind = kind;
		second = that;
		first = args;
	}

	public TaskRunnable(WebViewHolder holder) {
		this.kind = 6;
		second = holder;
		first = holder.webView;
	}

	@Override
	public final void run() {
		
		switch (kind) {

		case 0:
			RewardedAdListener.invokeAll((CopyOnWriteArrayList) first, (BillingClientImpl.Callback) second);
			break;

		// Items whose holder cannot be created are skipped. The queue is processed once after the
		// loop, and only if at least one holder was added.
		case 1:
			boolean added = false;
			for (AdDetails loadInfo : (List<AdDetails>) first) {
				MediaItemInfo mediaItemInfo = new MediaItemInfo(loadInfo, null, 1);
				 MediaHolder mediaPeriodHolder = MediaQueue.createHolder(((MediaQueue) this.second), mediaItemInfo);
				 if (mediaPeriodHolder == null) {
					 continue;
				 }
				 ((MediaQueue) this.second).state.pending.addLast(mediaPeriodHolder);
				 added = true;
			 }			 
			 if (added) {
				 MediaQueue.process(((MediaQueue) this.second));
			 }
			break;

		// The finished task is removed before scheduleNext, so the scheduler's next choice no
		// longer sees it.
		case 2: {
			((DownloadScheduler) second).tasks.remove((DownloadTask) first);
			((DownloadScheduler) this.second).scheduleNext();
			break;
		}
		
		// Any Throwable from the callback, including errors, becomes a LOAD_CALLBACK_FAILED
		// MovieError for the controller's current request instead of escaping run.
		case 3: {
			try {
				LoadCallback loadCallback = (LoadCallback) first;
				loadCallback.loadAd(((MovieLoadController) this.second).currentRequest);
			} catch (Throwable t) {
				 ((MovieLoadController)this.second).failRequest(
		                 ((MovieLoadController)this.second).currentRequest,
		                  new MovieError(MovieErrorCode.LOAD_CALLBACK_FAILED, null, t, null));
			}
			break;
		}
		
		// An IllegalStateException from the loader is reported to the crash logger under the label
		// BaseAdView.loadAd and is not rethrown.
		case 4: {
			AdViewContainer adView = (AdViewContainer) first;
			AdRequestHolder adRequest = ((AdRequestHolder) second); 
			try {
				adView.loader.load(adRequest.request);
			} catch (IllegalStateException e) {
				CrashLogger
					.forContext(adView.getContext())
					.report("BaseAdView.loadAd", e);
			}
			break;
		}
		
		case 5: {
			MessageSender messageSender = (MessageSender) first;
			String messageData = (String) second;
			messageSender.channel.send(messageData);
			break;
		}
		case 6:
			WebView v = (WebView) first;
			v.destroy();
			break;
		// A FailableFuture that reports a failure is delivered without reading its result.
		// Otherwise getDone reads the result of the finished future; an ExecutionException is
		// unwrapped to its cause, and runtime exceptions and errors are passed on as they are.
		// Exactly one of onFailure or onSuccess is called. Kind 7 reaches this branch.
		default: {
			
			Future future = (Future) first;
            if (future instanceof FailableFuture) {
            	Throwable e = ((FailableFuture) future).getFailure();
            	if (e != null) {
                    ((ResultCallback) second).onFailure(e);
                    return;
            	}
        	}
            
        	Object result;
        	
            try {
            	result = FutureUtils.getDone((Future) first);
            } catch (ExecutionException e1) {
                ((ResultCallback) second).onFailure(e1.getCause());
                return;
            } catch (RuntimeException | Error e12) {
                ((ResultCallback) second).onFailure(e12);
                return;
            }
            ((ResultCallback) second).onSuccess(result);
            break;
		}
			
		}
	}
	
	@Override
    public final String toString() {
	   
        // Kind 7 prints the class name followed by the callback as one appended value. Other kinds
        // use Object.toString.
        switch (kind) {

        case 7: {
                 ToStringBuilder w = new ToStringBuilder(this.getClass().getSimpleName());
                 ResultCallback callback = (ResultCallback) second;
                 ValueHolder j = new ValueHolder(0);
                 ((ValueHolder) w.tail).next = j;
                 w.tail = j;
                 j.value = callback;
                                         
                 return w.toString();
        }
            
        default :
            return super.toString();
        }

    }

}
