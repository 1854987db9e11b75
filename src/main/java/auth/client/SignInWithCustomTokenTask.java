/*
 * Signs in with a custom token. The constructor requires a non-empty token and wraps it with the
 * tenant id in a zzli request, createTaskCall routes the remote step through an IndexedOperation
 * wrapping this task, and onResponse reports the returned user.
 */
package auth.client;

import auth.internal.UserCallback;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.zzli;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;

import gms.internal.Preconditions;
import gms.tasks.PreparedTaskCall;
import gms.tasks.TaskCall;

import shared.IndexedOperation;

@VisibleForTesting
public final class SignInWithCustomTokenTask extends AuthRequest<AuthResult, UserCallback> {

    public final zzli request;

    public SignInWithCustomTokenTask(String token, String tenantId) {
        super(2);
        // Only the token is checked; tenantId goes into zzli unchecked, so a null is passed along
        // as is.
        Preconditions.requireNotEmpty("token cannot be null or empty", token);
        this.request = new zzli(token, tenantId);
    }

    @Override
    public final PreparedTaskCall createTaskCall() {
        TaskCall.Builder builder = new TaskCall.Builder<>();
        builder.remoteCall = new IndexedOperation(16, this);
        return builder.build();
    }

    @Override
    public final String zza() {
        return "signInWithCustomToken";
    }

    @Override
    public final void onResponse() {
        // There is no current-user comparison here; the callback hears of the user before
        // setResult completes the task.
        zzx user = FirebaseAuthClient.createUser(this.firebaseApp, this.accountUser);
        this.callback.onUserUpdated(this.tokenResponse, user);
        setResult(new zzr(user));
    }
}
