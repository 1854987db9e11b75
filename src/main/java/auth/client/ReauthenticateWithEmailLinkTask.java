/*
 * Reauthenticates with an email-link credential. The constructor wraps it in a zzlm request,
 * createTaskCall routes the remote step through an IndexedTask wrapping this task, and onResponse
 * accepts the returned user only when it matches the current one.
 */
package auth.client;

import auth.internal.UserCallback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.zzlm;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;

import dispatch.IndexedTask;
import gms.tasks.PreparedTaskCall;
import gms.tasks.TaskCall;

@VisibleForTesting
public final class ReauthenticateWithEmailLinkTask extends AuthRequest<AuthResult, UserCallback> {

    public final zzlm request;

    public ReauthenticateWithEmailLinkTask(EmailAuthCredential credential) {
        super(2);
        this.request = new zzlm(credential);
    }

    @Override
    public final PreparedTaskCall createTaskCall() {
        TaskCall.Builder builder = new TaskCall.Builder<>();
        builder.remoteCall = new IndexedTask(14, this);
        return builder.build();
    }

    @Override
    public final String zza() {
        return "reauthenticateWithEmailLinkWithData";
    }

    @Override
    public final void onResponse() {
        // The user is rebuilt from the inherited firebaseApp and accountUser; the callback is
        // updated before setResult, so the stored user changes before the task completes.
        zzx user = FirebaseAuthClient.createUser(this.firebaseApp, this.accountUser);
        // The reauthenticated account must be the one currently signed in.
        if (this.currentUser.Y().equalsIgnoreCase(user.e.d)) {
            this.callback.onUserUpdated(this.tokenResponse, user);
            setResult(new zzr(user));
        } else {
            // A different account, compared case-insensitively, fails the task with status 17024
            // and leaves the callback untouched.
            setFailure(new Status(17024, null, null, null));
        }
    }
}
