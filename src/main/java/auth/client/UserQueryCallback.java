/*
 * Receives a user lookup result and forwards its first user, together with the stored request,
 * helper, dispatcher and error listener, to UserCallbacks.onUserFound. An empty or missing user
 * list, and any upstream error, go to the error listener instead.
 */
package auth.client;

import ab.ResponseHelper;

import com.google.android.gms.internal.firebase_auth_api.zzmx;
import com.google.android.gms.internal.firebase_auth_api.zzmz;
import com.google.android.gms.internal.firebase_auth_api.zzni;

import java.util.List;

import app.ui.callbacks.UserCallbacks;

public final class UserQueryCallback implements ResultListener {
    public final ErrorListener callback;
    public final zzni request;
    public final UserCallbacks auth;
    public final CallbackDispatcher task;
    public final ResponseHelper helper;

    public UserQueryCallback(UserCallbacks auth, zzni request, ResponseHelper helper, CallbackDispatcher task, ErrorListener callback) {
        this.auth = auth;
        this.callback = callback;
        this.task = task;
        this.request = request;
        this.helper = helper;
    }

    @Override
    public final void acceptResult(Object result) {
         // The result is cast to zzmx, so any other result type throws ClassCastException here;
         // when the list holds, say, three users, only index 0 is passed on.
         List<zzmz> users = ((zzmx) result).d.d;
         if (users == null || users.isEmpty()) {
             this.callback.onErrorMessage("No users");
             return;
         }

        UserCallbacks.onUserFound(this.auth, users.get(0), this.request, this.helper, this.task, this.callback);
     }

    @Override
    public final void onErrorMessage(String message) {
        this.callback.onErrorMessage(message);
    }
}
