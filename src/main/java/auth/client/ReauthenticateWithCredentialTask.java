/*
 * Reauthenticates the signed-in user with a generic credential and checks that the server's answer
 * belongs to that same account. The constructor turns the credential into a zzoi request, clears
 * its J flag and wraps it in a zzlg. createTaskCall attaches an IndexedCall wrapping this task as
 * the remote step. onResponse builds the user from inherited fields and either completes the task
 * or fails it.
 */
package auth.client;

import auth.internal.CredentialRequests;
import auth.internal.UserCallback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.zzlg;
import com.google.android.gms.internal.firebase_auth_api.zzoi;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;

import dispatch.IndexedCall;
import gms.tasks.PreparedTaskCall;
import gms.tasks.TaskCall;

@VisibleForTesting
public final class ReauthenticateWithCredentialTask extends AuthRequest<AuthResult, UserCallback> {

    public final zzlg request;

    public ReauthenticateWithCredentialTask(AuthCredential credential, String tenantId) {
        super(2);
        // The explicit null check fails before CredentialRequests.toRequest ever sees a null
        // credential.
        if (credential == null) {
            throw new NullPointerException("credential cannot be null");
        }
        zzoi assertion = CredentialRequests.toRequest(credential, tenantId);
        assertion.J = false;
        this.request = new zzlg(assertion);
    }

    @Override
    public final PreparedTaskCall createTaskCall() {
        TaskCall.Builder builder = new TaskCall.Builder<>();
        builder.remoteCall = new IndexedCall(8, this);
        return builder.build();
    }

    @Override
    public final String zza() {
        return "reauthenticateWithCredentialWithData";
    }

    @Override
    public final void onResponse() {
        zzx user = FirebaseAuthClient.createUser(this.firebaseApp, this.accountUser);
        // The reauthenticated account must be the one currently signed in.
        if (this.currentUser.Y().equalsIgnoreCase(user.e.d)) {
            this.callback.onUserUpdated(this.tokenResponse, user);
            setResult(new zzr(user));
        } else {
            setFailure(new Status(17024, null, null, null));
        }
    }
}
