/*
 * Relays authentication results to an AuthCallbacks listener, with each send method making exactly
 * one listener call. A RemoteException from any listener call is caught and logged with a message
 * naming that send, so callers never see delivery failures.
 */
package auth.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzmg;
import com.google.android.gms.internal.firebase_auth_api.zzmz;
import com.google.android.gms.internal.firebase_auth_api.zzni;
import com.google.android.gms.internal.firebase_auth_api.zznr;

import logging.Logger;

import util.Preconditions;

public class CallbackDispatcher {
    public final AuthCallbacks listener;
    public final Logger logger;

    /**
     * Both arguments are null-checked here, so the send methods can use them without further
     * checks.
     */
    public CallbackDispatcher(AuthCallbacks listener, Logger logger) {
        Preconditions.checkNotNull(listener);
        this.listener = listener;
        Preconditions.checkNotNull(logger);
        this.logger = logger;
    }

    public void sendFailure(Status status) {
        // Delivery errors stop here: the caller carries on even when the listener could not be
        // reached.
        try {
            this.listener.onFailure(status);
        } catch (RemoteException e) {
            this.logger.log(e, "RemoteException when sending failure result.");
        }
    }

    /**
     * This MFA failure payload goes to onAuthResult, not onFailure, so the listener receives it as
     * a result object.
     */
    public final void sendMfaFailure(zzmg resp) {
        try {
            this.listener.onAuthResult(resp);
        } catch (RemoteException e) {
            this.logger.log(e, "RemoteException when sending failure result for mfa");
        }
    }

    public final void sendTokenAndAccountInfo(zzni resp, zzmz meta) {
        try {
            this.listener.onUserAndProvider(resp, meta);
        } catch (RemoteException e) {
            this.logger.log(e, "RemoteException when sending get token and account info user response");
        }
    }

    public final void sendPasswordResetResponse(zznr taskResp) {
        try {
            this.listener.onRecaptchaResult(taskResp);
        } catch (RemoteException e) {
            this.logger.log(e, "RemoteException when sending password reset response.");
        }
    }

    public void sendVerificationCodeResponse(String taskResult) {
        try {
            this.listener.onEmailSent(taskResult);
        } catch (RemoteException e) {
            this.logger.log(e, "RemoteException when sending send verification code response.");
        }
    }
}
