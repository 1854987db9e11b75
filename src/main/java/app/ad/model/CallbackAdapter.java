/*
 * Adapts one object to three callback interfaces. kind picks the branch in onSuccess, and target
 * and payload are cast to whatever the called method needs. For a token response, onSuccess builds
 * a bearer token from a TokenResponse and passes it to TokenHandler, with payload as the handler
 * and target as the dispatcher. onFailure maps an error code to a Status and sends it to that same
 * dispatcher. bind instead treats target as a parent Scope and payload as a variable name. If the
 * stored objects don't suit the method called, it fails with a ClassCastException.
 */
package app.ad.model;

import app.ui.callbacks.TokenHandler;

import auth.client.CallbackDispatcher;
import auth.client.ResponseCallback;
import auth.errors.StatusMapper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzni;

import listener.ListenerPayload;
import listener.SuccessListener;

import scope.Scope;
import scope.ScopeBinder;
import scope.Value;

import util.Assertions;
import util.TokenResponse;

public final class CallbackAdapter implements ResponseCallback, ScopeBinder, SuccessListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public CallbackAdapter(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Stores its first argument in payload and its second in target, the reverse of the other
     * constructor's order.
     */
    public CallbackAdapter(Object target, Object payload, int kind) {
        this.kind = kind;
        this.payload = target;
        this.target = payload;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 3: {
                ListenerPayload ignored = (ListenerPayload) obj;
                break;
            }
            default: {
                TokenResponse tokenResponse = (TokenResponse) obj;
                long expiresIn = Assertions.parseExpiresIn(tokenResponse.accessToken);
                zzni token = new zzni(tokenResponse.refreshToken, tokenResponse.accessToken, Long.valueOf(expiresIn), "Bearer");
                TokenHandler.handleToken((TokenHandler) this.payload, token, (CallbackDispatcher) this.target, this, Boolean.FALSE, null);
                break;
            }
        }
    }

    @Override
    public final Scope bind(Value value) {
        Scope parent = (Scope) this.target;
        Scope child = parent.createChild();
        String name = (String) this.payload;
        child.define(name, value);
        child.readOnly.put(name, Boolean.TRUE);
        return child;
    }

    @Override
    public final void onFailure(String str) {
        Status status = StatusMapper.fromErrorCode(str);
        ((CallbackDispatcher) this.target).sendFailure(status);
    }

    public CallbackAdapter(String target, String[] payload) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
    }
}
