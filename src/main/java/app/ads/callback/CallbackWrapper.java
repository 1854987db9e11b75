/*
 * Adapts one wrapped target to several callback interfaces. kind chooses the branch in accept and
 * release, and the typed constructors fix kind for a Matcher (10), RetryParams (3), ResultSource
 * (9) and ByteBuffer (2). The ByteBuffer form lets message digests be computed over sub-ranges of
 * a shared buffer. onSuccess installs and starts the current AdInstance of an AdSession under its
 * lock; release either clears that instance or, for kind 3, reposts an ad request after a delay.
 * The other methods forward values to builders, listeners, overlays and an auth service.
 */
package app.ads.callback;

import adsinternal.AdCallback;
import adsinternal.AdClient;
import adsinternal.AdConfig;
import adsinternal.AdEventData;
import adsinternal.AdEventListener;
import adsinternal.AdEvents;
import adsinternal.AdHandler;
import adsinternal.AdHook;
import adsinternal.AdInstance;
import adsinternal.AdProto;
import adsinternal.AdProtoEntry;
import adsinternal.AdRequestParams;
import adsinternal.AdResponseHandler;
import adsinternal.AdResult;
import adsinternal.AdSession;
import adsinternal.BuilderAction;
import adsinternal.DelayedTask;
import adsinternal.DigestSource;
import adsinternal.MessageBuilder;
import adsinternal.OverlayController;
import adsinternal.ResultSource;
import adsinternal.StateListener;

import adutil.MainThread;
import adutil.RetryParams;

import authapi.AuthClient;
import authapi.CompletionForwarder;
import authapi.UidOperation;

import com.google.android.gms.internal.firebase_auth_api.zzkq;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Objects;
import java.util.regex.Matcher;

import overlay.AdOverlay;

import remote.RemoteTask;

import tasks.TaskSource;

public final class CallbackWrapper
							implements 
							BillingClientImpl.Callback,
							AdHook,
							DigestSource,
							StateListener,
							BuilderAction,
							AdCallback,
							AdHandler,
							RemoteTask {
	
	public final int kind;
	
	public final Object target;
	
	
	public CallbackWrapper(int kind, Object target) {
	    this.kind = kind;
        this.target = target;
	}

	public CallbackWrapper(Matcher matcher) {
		this.kind = 10;
		Objects.requireNonNull(matcher);
		this.target = matcher;
	}

	public CallbackWrapper(RetryParams params) {
		this.kind = 3;
		this.target = params;
	}

	public CallbackWrapper(ResultSource source) {
		this.kind = 9;
		this.target = source;
	}

	public CallbackWrapper(ByteBuffer buffer) {
		this.kind = 2;
		// The buffer is sliced at construction. Later position and limit changes therefore act on
		// this wrapper's own view, which starts at index 0 of the caller's remaining bytes, and
		// not on the caller's buffer object.
		this.target = buffer.slice();
	}

    @Override
	public final void updateDigests(MessageDigest[] digests, long offset, int length) {
		ByteBuffer buffer;
		// Limit, position and slice are done under a lock on the shared buffer so concurrent calls
		// cannot mix their ranges. offset is narrowed to int, and the range start to start +
		// length must fit the buffer. The limit is set first, so a start past the previous call's
		// limit is no error.
		synchronized ((ByteBuffer) this.target) {
			buffer = (ByteBuffer) this.target;
			int start = (int) offset;
			((java.nio.Buffer) buffer).limit(start + length);
			((java.nio.Buffer) buffer).position(start);
			buffer = ((ByteBuffer) this.target).slice();
		}
        // Each digest first rewinds the same slice to 0, because update consumes the buffer up to
        // its limit. Without the reset, every digest after the first would see no bytes.
        for (MessageDigest digest : digests) {
            ((Buffer) buffer).position(0);
            digest.update(buffer);
        }
	}

    /**
     * copyOnWrite runs first, then the wrapped AdProtoEntry is stored in the builder's instance.
     */
    @Override
	public final void addToBuilder(MessageBuilder kind) {
		AdProtoEntry s = (AdProtoEntry) this.target;
		kind.copyOnWrite();
		AdProto.setEntry((AdProto) kind.instance, s);
	}

    /**
     * A null overlay controller is skipped, and the state value itself is not used.
     */
    @Override
    public final void onStateChanged(boolean state) {
        OverlayController e = ((AdOverlay) this.target).controller;
        if (e != null)
            e.refresh();
    }
    
    @Override
	public final void accept(Object listener) {
		switch (kind) {
		// Kind 7 passes the first payload; CallbackAdapter.accept passes the second.
		case 7: {
			AdEventData data = (AdEventData) this.target;
			AdEventListener eventListener = (AdEventListener) listener;
			int marker = AdEvents.MARKER;
			eventListener.onFirstPayload(data.firstPayload);
			break;
		}
		// Kind 8 hands the wrapped AdConfig to the listener.
		case 8: {
			AdConfig config = (AdConfig) this.target;
			((AdEventListener) listener).onConfig(config);
			break;
		}
		default: {
			AdResult result = (AdResult) listener;
			break;
		}
		}
	}

	/**
	 * Replaces the session's current instance and starts it while holding the session lock, so
	 * release cannot clear it between the two steps.
	 */
	@Override
	public final void onSuccess(Object kind) {
		AdInstance acceptedValue = (AdInstance) kind;
		synchronized (((AdSession) this.target)) {
			((AdSession) this.target).current = acceptedValue;
		    ((AdSession) this.target).current.start();
		}
	}

	/**
	 * Forwards the wrapped SyncTask as the new parameters. PlayerHandler builds this wrapper with
	 * kind 0.
	 */
	@Override
	public final void dispatchTo(BillingWorker.Callback kind) {
		kind.onParametersChanged((SyncTask) this.target);
	}

    /**
     * Installs a completion forwarder on the UID operation, then picks the service call by
     * useDirectCall. The direct form passes the user value and the argument separately; the other
     * form wraps both in one request object.
     */
    @Override
	public final void execute(com.google.android.gms.common.api.a_2.e_2 client, Object kind) {
		UidOperation operation = (UidOperation) this.target;
		AuthClient authClient = (AuthClient) client;
		TaskSource taskSource = (TaskSource) kind;
		operation.getClass();
		operation.resultCallback = new CompletionForwarder(operation, taskSource);
		if (operation.useDirectCall) {
			authClient.getService().submitWithUid(operation.user.h0(), operation.argument, operation.listener);
		} else {
			authClient.getService().submitRequest(new zzkq(operation.user.h0(), operation.argument), operation.listener);
		}
	}

    /**
     * Reports the capacity of the sliced view, which equals the number of bytes that remained in
     * the buffer given to the constructor.
     */
    @Override
	public final long getCapacity() {
		return ((ByteBuffer) this.target).capacity();
	}

    /**
     * Kind 3 re-sends the retry's request after 10000 ms (10 s) on the main-thread handler. Every
     * other kind clears the session's current instance under the same lock that onSuccess uses.
     */
    @Override
	public final void release() {
        switch (kind) {
            case 3:
                RetryParams params = (RetryParams) this.target;
                AdClient adClient = (AdClient) params.client;
                AdRequestParams requestParams = (AdRequestParams) params.request;
                AdResponseHandler handler = (AdResponseHandler) params.handler;
                MainThread.HANDLER.postDelayed(new DelayedTask(0, adClient, requestParams, handler), 10000L);
                break;
            default:
                synchronized ((AdSession) this.target) {
                    ((AdSession) this.target).current = null;
                }
                break;
        }
	}

}
