/*
 * Links a federated AuthCredential to the user. The constructor converts it once into a zzoi
 * through CredentialConverter, and buildTask attaches a CallbackWrapper bound to this task. run
 * builds the zzx user from the inherited context and key, passes it to the listener and completes
 * with a zzr result.
 */
package auth.client;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.zzoi;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;

import ka.TaskSpec;
import ka.TaskSpecs;
import app.ads.callback.CallbackWrapper;

@VisibleForTesting
public final class LinkFederatedCredentialTask extends AuthRequest<AuthResult, hd.ApiClient> {
    public final zzoi federatedCredential;

    public LinkFederatedCredentialTask(AuthCredential credential) {
        super(2);
        // The conversion happens at construction, so an exception from converting the credential
        // surfaces when the task is created, not when it runs; the second argument is passed as
        // null.
        this.federatedCredential = hd.CredentialConverter.toProto(credential, null);
    }

    @Override
    public final String getMethodName() {
        return "linkFederatedCredential";
    }

    @Override
    public final TaskSpec buildTask() {
        TaskSpecs.Builder<hd.ApiClient, AuthResult> builder = new TaskSpecs.Builder<>();
        builder.callback = new CallbackWrapper(11, this);
        return builder.build();
    }

    @Override
    public final void run() {
        zzx userInfo = FirebaseAuthClient.toUserInfo(this.taskContext, this.userKey);
        userListener.attach(user, userInfo);
        complete(new zzr(userInfo));
    }
}
