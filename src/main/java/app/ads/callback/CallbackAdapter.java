/*
 * Bundles many small callback interfaces into one class whose behaviour depends on the int kind
 * and on the object it wraps as target. Each method casts target to the type it expects and acts
 * on it. Most methods ignore kind, so an instance only works for the interface that matches the
 * target it was built with; onSuccess, execute and release branch on kind to choose among targets.
 * The load path configures a LoadRequest from a MovieLoadController, then either prepares a fully
 * cached file or queues a download, and reports any failure back through the controller. Other
 * methods forward values to listeners, builders, telemetry and auth services.
 */
package app.ads.callback;

import adsinternal.AdCallback;
import adsinternal.AdEventData;
import adsinternal.AdEventListener;
import adsinternal.AdEvents;
import adsinternal.AdExecutors;
import adsinternal.AdHandler;
import adsinternal.AdHook;
import adsinternal.AdProto;
import adsinternal.AsyncState;
import adsinternal.BuilderAction;
import adsinternal.EngineReference;
import adsinternal.FailedFuture;
import adsinternal.ImageLoadResult;
import adsinternal.LoadListener;
import adsinternal.MessageBuilder;
import adsinternal.PendingResult;
import adsinternal.PreparedAd;
import adsinternal.ResultCallback;
import adsinternal.SignalFetcher;
import adsinternal.SignalLoader;
import adsinternal.SignalService;
import adsinternal.SplitIterator;
import adsinternal.SplitStrategy;
import adsinternal.TextSplitter;

import adutil.AdLog;
import adutil.IndexedTask;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.media2.player.w1_2;

import authapi.AuthClient;
import authapi.CompletionForwarder;
import authapi.EmailCredentialOperation;

import binder.ParcelHelper;
import binder.ServiceProxy;

import cache.CacheContent;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.ads.zzbtn;
import com.google.android.gms.internal.ads.zzdvi;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.firebase_auth_api.zzlm;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseUser;

import downloadtasks.DownloadStartTask;

import gmsbase.BaseClient;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import listeners.ErrorListener;
import listeners.LoadEventListener;

import listenerset.EventDispatcher;

import loadcallback.LoadCallback;

import movieerror.MovieError;
import movieerror.MovieErrorCode;

import moviefile.MovieFile;

import movieload.ListenerAdapter;
import app.movie.LoadRequest;
import movieload.MovieDataSource;
import app.movie.MovieLoadController;
import movieload.PrepareRunnable;

import org.json.JSONObject;

import prepare.PrepareTask;

import remote.RemoteTask;

import result.Result;
import result.Results;
import result.Token;

import scheduler.DownloadScheduler;

import tasks.TaskSource;

import telemetry.TelemetryApi;
import telemetry.TelemetryClient;
import telemetry.TelemetryService;

public final class CallbackAdapter implements
        BillingClientImpl.Callback,
        EventDispatcher.Event,
        LoadCallback,
        RemoteTask,
        LoadListener,
        ResultCallback,
        AdHook,
        BuilderAction,
        SignalFetcher,
        AdCallback, 
        SplitStrategy,
        AdHandler
        {
	
	/**
	 * Selects the branch in onSuccess, execute and release. The EngineReference constructor sets
	 * it to 4, which release treats as the engine-rejection branch.
	 */
	public final int kind;
	
	/**
	 * The wrapped object. Each method casts it to its own expected type, so pairing a kind with
	 * the wrong target fails with ClassCastException only when that method is called.
	 */
	public final Object target;
	
	
	public CallbackAdapter(int kind, Object target) {
	    this.kind = kind;
        this.target = target;
	}

	/**
	 * Fixes kind at 4 so that release rejects this engine reference.
	 */
	public CallbackAdapter(EngineReference reference) {
		this.kind = 4;
		this.target = reference;
	}

	 /**
	  * Starts the signal loader at most once, under its lock. A state other than 1 or 3 gives an
	  * already failed future carrying error code 2. A loader that has started returns its shared
	  * future. The first call in state 1 or 3 moves the loader to state 3, records the request
	  * key, connects, and adds a background listener before returning that same future. Example:
	  * two calls in state 1 both get loader.future, but only the first one connects.
	  */
	 @Override
	public final PendingResult fetchSignal( zzbtn signalRequest ) {
		SignalLoader loader = ((SignalService) this.target).loader;
		String requestKey = signalRequest.H;
		synchronized (loader.lock) {
			int state = loader.state;
			PendingResult result;
			if (state != 1 && state != 3) {
				zzdvi error = new zzdvi(2);
				result = new FailedFuture(error);
			} else if (loader.started) {
				result = loader.future;
			} else {
				// State 3 and started are set inside the lock before connect, so a later caller
				// that takes the lock sees started and reuses the future instead of connecting
				// again.
				loader.state = 3;
				loader.started = true;
				loader.requestKey = requestKey;
				loader.connection.connect();
				loader.future.addListener(new IndexedTask(6, loader), AdExecutors.BACKGROUND);
				result = loader.future;
			}
			return result;
		}
	}
	
    /**
     * Attaches a listener adapter, a token and a data source to the request, then takes one of two
     * paths. A fully cached file whose downloaded size is known and non-negative is marked
     * prepared from offset 0 to that size, and a prepare task is posted. Otherwise a download
     * start is posted to the scheduler. The controller is notified here only on failure.
     */
    @Override
	public final void loadAd( Object request ) {
        LoadRequest loadRequest = (LoadRequest) request;
	    MovieLoadController adListener = (MovieLoadController) target;
        LoadEventListener eventListener = adListener.listener;
        loadRequest.listenerAdapter = new ListenerAdapter(eventListener);
        loadRequest.token = new Token(  );

       MovieFile adLoadInfoHolder = adListener.movieFile;
       CacheContent contentCacheProxyTaskRunner = adListener.content;
       DownloadScheduler eventQueue = adListener.scheduler;
       MovieDataSource mediaLoadDataCreatorHolder = new MovieDataSource(adLoadInfoHolder, contentCacheProxyTaskRunner, adListener);


        loadRequest.dataSource = mediaLoadDataCreatorHolder;
        Result result;
        if (adLoadInfoHolder.isFullyCached()) {
             Result downloadedLengthResult = adLoadInfoHolder.getDownloadedSize();

            if (downloadedLengthResult.isSuccess) {
                int downloadedFileLengthInteger = (Integer) downloadedLengthResult.value;

                // A negative size cannot cover the requested offset of 0, so it becomes a
                // MovieError naming the cache entry id, offset 0 and the size. For example, a size
                // of -1 gives "Requested offset: 0, Downloaded file size: -1".
                if (downloadedFileLengthInteger >= 0) {
                    // prepared, offset and length are written together under the data source lock,
                    // so a reader holding the same lock sees all three updated or none.
                    synchronized (mediaLoadDataCreatorHolder.lock) {
                        mediaLoadDataCreatorHolder.prepared = true;
                        mediaLoadDataCreatorHolder.offset = 0;
                        mediaLoadDataCreatorHolder.length = downloadedFileLengthInteger;
                    }

                    PrepareTask prepareTaskAsyncTaskAsyncTask = new PrepareTask();

                    Handler handler = adListener.handler;
                    // With no handler the prepare runnable is not posted, yet the result is still
                    // success. An IllegalStateException from post is swallowed in the same way.
                    if (handler != null) {
                        try {
                            handler.post(new PrepareRunnable( adListener, prepareTaskAsyncTaskAsyncTask ) );
                        } catch (IllegalStateException e) {
                            // A failed post is ignored.
                        }
                    }

                    result = Results.success();

                } else {
                    result = Results.failure(new MovieError(
                            MovieErrorCode.MOVIE_FILE_IO_MEDIATOR_PREPARE_REQUESTED_OFFSET_EXCEED_DOWNLOADED_LENGTH_FULL_CACHED,
                                    String.format("CcId: %s, Requested offset: %d, Downloaded file size: %d",
                                    contentCacheProxyTaskRunner.entry.id.asString(),
                                    Integer.valueOf(0), Integer.valueOf(downloadedFileLengthInteger) ),
                            null, null)
                    );
                }

            } else {
            	// The error from the size lookup is passed on unchanged.
            	result = Results.failure(downloadedLengthResult.error);
            }

        } else {
            // The uncached path only resets the offset here; prepared and length are not set on
            // this path.
            synchronized (mediaLoadDataCreatorHolder.lock) {
                mediaLoadDataCreatorHolder.offset = 0;
            }
            // The download start is handed to the scheduler's own handler rather than run on the
            // calling thread.
            eventQueue.handler.post(
                    new DownloadStartTask(eventQueue
                            , contentCacheProxyTaskRunner
                            , mediaLoadDataCreatorHolder));

            result = Results.success();
        }

        // Failures go to the controller together with the request they belong to.
        if (!result.isSuccess) {
        	adListener.failRequest(loadRequest, result.error);
        }
    }

    /**
     * Delivers the wrapped exception to the ErrorListener that arrives as the parameter named
     * kind.
     */
    @Override
	public final void fail(Object kind) {
		Exception e = (Exception) this.target;
		((ErrorListener) kind).onError(e);
	}

    /**
     * copyOnWrite runs before the builder's instance is changed, then the wrapped string is set as
     * its text.
     */
    @Override
	public final void addToBuilder(MessageBuilder kind) {
		String s = (String) this.target;
		kind.copyOnWrite();
		AdProto.setText((AdProto) kind.instance, s);
	}

    /**
     * Kind 5 sets the AsyncState status to 1, the counterpart of the -1 set by onFailure. Every
     * other kind copies the PreparedAd's handle into the target and then closes the PreparedAd,
     * both while holding the target's lock.
     */
    @Override
	public final void onSuccess(Object kind) {
		switch (this.kind) {
		case 5:
			((AtomicInteger) ((AsyncState) this.target).status).set(1);
			break;
		default:
			synchronized ((w1_2) this.target) {
				((w1_2) this.target).i = ((PreparedAd) kind).handle;
				((PreparedAd) kind).close();
			}
			break;
		}
	}

	/**
	 * Forwards the wrapped event's timeline and change reason to the callback.
	 */
	@Override
	public final void dispatchTo(BillingWorker.Callback kind) {
		RewardedAdListener.Event event = (RewardedAdListener.Event) target;
		kind.onTimelineChanged(event.playbackInfo.timeline, event.changeReason);
	}

	/**
	 * Kind 3 sends the wrapped TelemetryData to the telemetry service in a one-way binder
	 * transaction and then completes the task with null. Every other kind runs the wrapped email
	 * credential operation. Any Throwable, checked or not, is rethrown unchanged through
	 * sneakyThrow.
	 */
	@Override
	public final void execute(com.google.android.gms.common.api.a_2.e_2 clientabove, Object taskSourceInfoHolder) {
	    try {
	    switch(kind) {
        case 3: {
            BaseClient e0_1 = (TelemetryClient) clientabove;
            TaskSource taskCompletionSource1 = (TaskSource) taskSourceInfoHolder;
            com.google.android.gms.common.api.a_2 api = TelemetryApi.API;
            ServiceProxy proxy = (TelemetryService) e0_1.getService();
            Parcelable telemetryData = (TelemetryData) this.target;
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.descriptor);
            int flag = ParcelHelper.FLAG;
            // A leading int of 0 or 1 marks whether a TelemetryData body follows, which is the
            // usual Parcel encoding of an optional Parcelable.
            if (telemetryData == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                telemetryData.writeToParcel(parcel, 0);
            }
            // transact uses code 1 and flag 1 (one-way), so no reply parcel is passed. The finally
            // block recycles the request parcel even when transact throws.
            try {
                proxy.remote.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            // The task completes as soon as the call is sent, because a one-way call returns no
            // result.
            taskCompletionSource1.setResult(null);
            break;
        }
        default:
    		EmailCredentialOperation taskClient = (EmailCredentialOperation) this.target;
    		AuthClient clientTaskProxy = (AuthClient) clientabove;
    		TaskSource sourceInfoHolder = (TaskSource) taskSourceInfoHolder;
    		taskClient.getClass();
    
    		// The forwarder is installed before either service call, so it is already in place
    		// whatever that call triggers.
    		taskClient.resultCallback = new CompletionForwarder(taskClient, sourceInfoHolder);
    		EmailAuthCredential authCredential = taskClient.credential;
    		FirebaseUser user = taskClient.user;
    		authCredential.getClass();
    		// The credential is updated from the user before it is wrapped for the request.
    		authCredential.v = user.h0();
    		authCredential.w = true;
    		zzlm paramEmailAuthCredentialList = new zzlm(authCredential);
    		// useDirectCall selects between passing one field of the wrapped request and passing
    		// the whole wrapped request to the service. The same listener is used in both cases.
    		if (taskClient.useDirectCall) {
    		    
    			clientTaskProxy.getService().submitToken(paramEmailAuthCredentialList.d, taskClient.listener);
    		} else {
    		    
    			clientTaskProxy.getService().submitCredential(paramEmailAuthCredentialList, taskClient.listener);
    		}
    		break;
        }
	    } catch (Throwable thrown) {
	        throw sneakyThrow(thrown);
	    }
	}

    /**
     * Kind 4 logs and rejects the engine reference. Other kinds only take and release the target's
     * lock.
     */
    @Override
	public final void release() {
    	 switch(kind) {
    	 
    	 case 4:
    		AdLog.info("Rejecting reference for JS Engine.");
    		((EngineReference)this.target).reject();
    		break;
    		
    	 default:
    		 synchronized ((w1_2) this.target) {
    			 return;
    		 }
    	 }
    	 
	}
	
    /**
     * Pairs with onSuccess kind 5: the shared AtomicInteger status becomes -1.
     */
    @Override
	public final void onFailure(Throwable t) {
		((AtomicInteger) ((AsyncState) this.target).status).set(-1);
	}

	/**
	 * Returns a SplitIterator bound to this strategy, the splitter and the text.
	 */
	@Override
	public final Iterator iterateMatches(TextSplitter li_, CharSequence charSequence) {
		return new SplitIterator(this, li_, charSequence);
	}
	
    /**
     * A false flag becomes a failure carrying error code 1 and a fixed message.
     */
    @Override
	public final void onLoaded(boolean z) {
        ImageLoadResult e = (ImageLoadResult) this.target;
        if (z) {
            e.reportSuccess();
        } else {
            e.reportFailure(new zzeek(1, "Image Web View failed to load."));
        }
	}

    /**
     * Passes only the event data's second payload to the listener; CallbackWrapper kind 7 passes
     * the first.
     */
    @Override
    public final void accept(Object p1) {
        AdEventData e = (AdEventData) this.target;
        AdEventListener cVar = (AdEventListener)p1;
        int marker = AdEvents.MARKER;
        cVar.onSecondPayload(e.secondPayload);
    }
    
    /**
     * Copies the DSID cookies from the "pii" object of the signals into the given headers.
     */
    public static void addDsidHeaders(Map gmsgArgs, JSONObject signals) {
       // A null signals object adds no headers.
       if (signals == null) {
          return;
       }
       JSONObject piiJson;
       if ((piiJson = signals.optJSONObject("pii")) == null) {
          AdLog.info("DSID signal does not exist.");
          return;
       } 
       // Each header is added only when its key holds a non-empty string. optString with an empty
       // default turns a missing key into an empty string, so a missing key adds nothing. Example:
       // pii of {"doritos":"a"} adds only x-afma-drt-cookie set to a.
       if (!TextUtils.isEmpty(piiJson.optString("doritos", ""))) {
          gmsgArgs.put("x-afma-drt-cookie", piiJson.optString("doritos", ""));
       }
       if (!TextUtils.isEmpty(piiJson.optString("doritos_v2", ""))) {
          gmsgArgs.put("x-afma-drt-v2-cookie", piiJson.optString("doritos_v2", ""));
       } 
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
