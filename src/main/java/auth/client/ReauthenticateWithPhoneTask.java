/*
 * Reauthenticates with a phone credential. The constructor clears the credential's w flag and
 * wraps it with the tenant id in a zzlo request. createTaskCall routes the remote step through an
 * IndexedAction wrapping this task, and onResponse checks that the returned user is the signed-in
 * one.
 */
package auth.client;

import auth.internal.UserCallback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.zzlo;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;

import dispatch.IndexedAction;
import gms.tasks.PreparedTaskCall;
import gms.tasks.TaskCall;

@VisibleForTesting
public final class ReauthenticateWithPhoneTask extends AuthRequest<AuthResult, UserCallback> {

    public final zzlo request;

    public ReauthenticateWithPhoneTask(PhoneAuthCredential credential, String tenantId) {
        super(2);
        if (credential == null) {
            throw new NullPointerException("credential cannot be null");
        }
        // This writes w on the caller's own credential object, so the change stays visible to the
        // caller; the null check above must come first or this line would throw
        // NullPointerException.
        credential.w = false;
        this.request = new zzlo(credential, tenantId);
    }

    @Override
    public final PreparedTaskCall createTaskCall() {
        TaskCall.Builder builder = new TaskCall.Builder<>();
        builder.remoteCall = new IndexedAction(19, this);
        return builder.build();
    }

    @Override
    public final String zza() {
        return "reauthenticateWithPhoneCredentialWithData";
    }

    @Override
    public final void onResponse() {
        zzx user = FirebaseAuthClient.createUser(this.firebaseApp, this.accountUser);
        // The reauthenticated account must be the one currently signed in.
        if (this.currentUser.Y().equalsIgnoreCase(user.e.d)) {
            this.callback.onUserUpdated(this.tokenResponse, user);
            setResult(new zzr(user));
        } else {
            // A mismatch gives status 17024 and skips the callback.
            setFailure(new Status(17024, null, null, null));
        }
    }
}
