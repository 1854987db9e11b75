/*
 * Requests a sign-in link email and completes with no value. The constructor requires a non-empty
 * email and packs the settings, email and tenant id into a zzky request. createTaskCall routes the
 * remote step through an IndexedRoute wrapping this task, and onResponse only sets a null result,
 * since the task's type is Void.
 */
package auth.client;

import androidx.annotation.NonNull;

import auth.internal.UserCallback;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.zzky;
import com.google.firebase.auth.ActionCodeSettings;

import gms.internal.Preconditions;
import gms.tasks.PreparedTaskCall;
import gms.tasks.TaskCall;

import routing.IndexedRoute;

@VisibleForTesting
public final class SendSignInLinkTask extends AuthRequest<Void, UserCallback> {
    @NonNull
    public final zzky request;

    public final String methodName;

    public SendSignInLinkTask(String email, ActionCodeSettings actionCodeSettings, String tenantId) {
        super(4);
        // The message comes first and the email second; a null or empty email stops construction
        // here.
        Preconditions.requireNotEmpty("email cannot be null or empty", email);
        this.request = new zzky(actionCodeSettings, email, tenantId);
        this.methodName = "sendSignInLinkToEmail";
    }

    @Override
    public final PreparedTaskCall createTaskCall() {
        TaskCall.Builder builder = new TaskCall.Builder<>();
        builder.remoteCall = new IndexedRoute(10, this);
        return builder.build();
    }

    @Override
    public final String zza() {
        return this.methodName;
    }

    @Override
    public final void onResponse() {
        setResult(null);
    }
}
