/*
 * Runs one of several unrelated jobs chosen by taskType, casting target and argument to the types
 * that case needs. Type 0 hands a MovieLoadController's current LoadRequest to a ResultCallback
 * and turns any Throwable into a failed request. Types 1 to 5 load an ad through a remote service,
 * set up a Clearcut logger by dynamite loading, notify an event observer, complete a future from a
 * stored setting, and send an analytics event. Any other value passes a SyncTask to a
 * SyncTaskListener, and a target or argument of the wrong type throws ClassCastException at its
 * cast.
 */
package app.movie;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzbzd;

import ad.init.AdError;
import ad.init.AdErrorCode;

import ads.AnalyticsCollector;
import ads.BooleanFlagKey;
import ads.ClearcutHolder;
import ads.ClearcutLogger;
import ads.ClearcutProxy;
import ads.ClearcutStub;
import ads.DebugLog;
import ads.DynamiteLoader;
import ads.EventDispatcher;
import ads.EventInvocation;
import ads.EventListener;
import ads.EventObserver;
import ads.EventTime;
import ads.Flags;
import ads.PlayerComponentListener;
import ads.ResultFuture;
import ads.SystemInfo;

import callback.ResultCallback;

import client.AdRequestInfo;
import client.ClientConfig;

import diagnostics.ErrorLog;

import dynamic.ObjectWrapper;

import listener.SyncTaskListener;

import loading.AdLoader;

import runtime.AppContext;

import sync.SyncTask;

public final class TaskRunnable implements Runnable {

    public final int taskType;

    public final Object target;

    public final Object argument;

    public TaskRunnable(int taskType, Object target, Object argument) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                ResultCallback callback = (ResultCallback) target;
                MovieLoadController controller = (MovieLoadController) argument;
                try {
                    callback.onResult(controller.currentRequest);
                } catch (Throwable th) {
                    MovieLoadController controller2 = (MovieLoadController) argument;
                    controller2.failRequest(controller2.currentRequest,
                            new AdError(
                                    AdErrorCode.F3,
                                    null,
                                    th,
                                    null));
                }
                break;
            case 1:
                AdLoader adLoader = (AdLoader) target;
                AdRequestInfo requestInfo = (AdRequestInfo) argument;
                try {
                    adLoader.service.loadAd(adLoader.converter.convert(adLoader.context, requestInfo));
                } catch (RemoteException e) {
                    // Only RemoteException is caught here; other exceptions from the conversion or
                    // the call leave run.
                    DebugLog.error("Failed to load ad.", e);
                }
                break;
            case 2:
                ClearcutHolder holder = (ClearcutHolder) target;
                Context context = (Context) argument;
                BooleanFlagKey flagKey = Flags.CLEARCUT_ENABLED;
                // Nothing is loaded unless the CLEARCUT_ENABLED flag reads true.
                if ((Boolean) ClientConfig.instance.flags.get(flagKey)) {
                    try {
                        ClearcutLogger clearcutLogger = null;
                        try {
                            IBinder binder = DynamiteLoader.forContext(context)
                                    .instantiate("com.google.android.gms.ads.clearcut.DynamiteClearcutLogger");
                            int stubVersion = ClearcutStub.stubVersion;
                            if (binder != null) {
                                IInterface localInterface =
                                        binder.queryLocalInterface("com.google.android.gms.ads.clearcut.IClearcut");
                                // Uses the local interface when it already is a ClearcutLogger,
                                // and otherwise wraps the binder in ClearcutProxy; a null binder
                                // leaves clearcutLogger null.
                                clearcutLogger =
                                        localInterface instanceof ClearcutLogger ? (ClearcutLogger) localInterface : new ClearcutProxy(binder);
                            }
                        } catch (Exception e3) {
                            // Any loading error is rethrown as zzbzd, so the outer catch handles
                            // it together with the remote and null-pointer cases.
                            throw new zzbzd(e3);
                        }
                        holder.logger = clearcutLogger;
                        ObjectWrapper wrapper = new ObjectWrapper<>(context);
                        // With a null logger this throws NullPointerException, which the outer
                        // catch turns into a warning, leaving initialized false.
                        holder.logger.initialize(wrapper);
                        holder.initialized = true;
                    } catch (zzbzd | RemoteException | NullPointerException unused) {
                        DebugLog.warn("Cannot dynamite load clearcut");
                    }
                }
                break;
            case 3:
                EventObserver observer = (EventObserver) target;
                try {
                    observer.onEvent(argument);
                } catch (Throwable throwable) {
                    // Observer exceptions are reported and logged but never propagate out of run.
                    AppContext.instance.appState.reportException("EventEmitter.notify", throwable);
                    ErrorLog.logError("Event emitter exception.", throwable);
                }
                break;
            case 4:
                ResultFuture future = (ResultFuture) argument;
                String value = AppContext.instance.appState.getStore().getSettings().value;
                // An empty or null setting completes the future with a bare Exception instead of a
                // value.
                if (!TextUtils.isEmpty(value)) {
                    future.set(value);
                } else {
                    future.setException(new Exception());
                }
                break;
            case 5:
                EventDispatcher dispatcher = (EventDispatcher) target;
                String eventValue = (String) argument;
                EventListener eventListener = dispatcher.listener;
                int sdkInt = SystemInfo.sdkInt;
                AnalyticsCollector collector = ((PlayerComponentListener) eventListener).player.analytics;
                EventTime eventTime = collector.currentEventTime();
                collector.sendEvent(eventTime, 1019, new EventInvocation(6, eventTime, eventValue));
                break;
            default:
                ((SyncTaskListener) target).onSyncTask((SyncTask) argument);
                break;
        }
    }

    /**
     * Shortcut for type 0, with the callback as target and the controller as argument.
     */
    public TaskRunnable(MovieLoadController controller, ResultCallback callback) {
        this.taskType = 0;
        this.argument = controller;
        this.target = callback;
    }

}
