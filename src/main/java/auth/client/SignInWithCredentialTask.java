/*
 * Signs in with any AuthCredential. The constructor converts it with the tenant id into a request
 * wrapped in zzlg, createTaskCall routes the remote step through an IndexedHandler wrapping this
 * task, and onResponse builds the user from inherited fields.
 */
package auth.client;

import auth.internal.CredentialRequests;
import auth.internal.UserCallback;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.zzlg;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;

import gms.tasks.PreparedTaskCall;
import gms.tasks.TaskCall;

import handlers.IndexedHandler;

@VisibleForTesting
public final class SignInWithCredentialTask extends AuthRequest<AuthResult, UserCallback> {

    public final zzlg request;

    public SignInWithCredentialTask(AuthCredential credential, String tenantId) {
        super(2);
        if (credential == null) {
            throw new NullPointerException("credential cannot be null");
        }
        this.request = new zzlg(CredentialRequests.toRequest(credential, tenantId));
    }

    @Override
    public final PreparedTaskCall createTaskCall() {
        TaskCall.Builder builder = new TaskCall.Builder<>();
        builder.remoteCall = new IndexedHandler(8, this);
        return builder.build();
    }

    @Override
    public final String zza() {
        return "signInWithCredential";
    }

    @Override
    public final void onResponse() {
        // Unlike the reauthenticate tasks, there is no check against a current user; any returned
        // account is accepted, passed to the callback and then set as the result.
        zzx user = FirebaseAuthClient.createUser(this.firebaseApp, this.accountUser);
        this.callback.onUserUpdated(this.tokenResponse, user);
        setResult(new zzr(user));
    }
}
