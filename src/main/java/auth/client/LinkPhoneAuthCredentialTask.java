/*
 * Links a phone credential to the current user. It stores the credential unchanged and installs a
 * TaskRunnable bound to this task as the callback. In run it converts the inherited context and
 * key into a zzx user, attaches it through the listener, and returns it wrapped in zzr.
 */
package auth.client;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;

import ka.TaskSpec;
import ka.TaskSpecs;
import app.sort.TaskRunnable;

@VisibleForTesting
public final class LinkPhoneAuthCredentialTask extends AuthRequest<AuthResult, hd.ApiClient> {
    public final PhoneAuthCredential phoneCredential;

    public LinkPhoneAuthCredentialTask(PhoneAuthCredential phoneCredential) {
        super(2);
        this.phoneCredential = phoneCredential;
    }

    @Override
    public final String getMethodName() {
        return "linkPhoneAuthCredential";
    }

    @Override
    public final TaskSpec buildTask() {
        TaskSpecs.Builder<hd.ApiClient, AuthResult> builder = new TaskSpecs.Builder<>();
        builder.callback = new TaskRunnable(12, this);
        return builder.build();
    }

    @Override
    public final void run() {
        zzx userInfo = FirebaseAuthClient.toUserInfo(this.taskContext, this.userKey);
        userListener.attach(user, userInfo);
        complete(new zzr(userInfo));
    }
}
