/*
 * Represents the request that links an email credential to the current user. buildTask installs a
 * CallbackAdapter bound to this task. run converts the inherited taskContext and userKey into a
 * zzx user, hands it to the user listener, and completes with a zzr result wrapping it.
 */
package auth.client;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;

import ka.TaskSpec;
import ka.TaskSpecs;
import app.ads.callback.CallbackAdapter;

@VisibleForTesting
public final class LinkEmailAuthCredentialTask extends AuthRequest<AuthResult, hd.ApiClient> {
    public final EmailAuthCredential emailCredential;

    public LinkEmailAuthCredentialTask(EmailAuthCredential emailCredential) {
        // The constructor passes 2 to the base request, while RefreshTokenTask passes 1.
        super(2);
        this.emailCredential = emailCredential;
    }

    @Override
    public final String getMethodName() {
        return "linkEmailAuthCredential";
    }

    @Override
    public final TaskSpec buildTask() {
        TaskSpecs.Builder<hd.ApiClient, AuthResult> builder = new TaskSpecs.Builder<>();
        builder.callback = new CallbackAdapter(15, this);
        return builder.build();
    }

    @Override
    public final void run() {
        zzx userInfo = FirebaseAuthClient.toUserInfo(this.taskContext, this.userKey);
        userListener.attach(user, userInfo);
        complete(new zzr(userInfo));
    }
}
