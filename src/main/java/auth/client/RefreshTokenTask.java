/*
 * Exchanges a refresh token for an access token. The constructor wraps the token in a zzkk
 * request, and buildTask installs a RequestCallback. run fills in a missing refresh token,
 * attaches the user and api client to the listener, and completes with the token parsed from the
 * user's e field.
 */
package auth.client;

import android.text.TextUtils;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.zzkk;

import ka.TaskSpec;
import ka.TaskSpecs;
import ua.RequestCallback;

@VisibleForTesting
public final class RefreshTokenTask extends AuthRequest<ed.TokenResponse, hd.ApiClient> {
    public final zzkk request;

    public RefreshTokenTask(String refreshToken) {
        super(1);
        la.k_2.f("refresh token cannot be null", refreshToken);
        this.request = new zzkk(refreshToken);
    }

    @Override
    public final String getMethodName() {
        return "getAccessToken";
    }

    @Override
    public final TaskSpec buildTask() {
        TaskSpecs.Builder<hd.ApiClient, ed.TokenResponse> builder = new TaskSpecs.Builder<>();
        builder.callback = new RequestCallback(14, this);
        return builder.build();
    }

    @Override
    public final void run() {
        // Keep the refresh token from the request when the response carries none
        if (TextUtils.isEmpty(this.user.d)) {
            // TextUtils.isEmpty treats both null and an empty string as missing, so either case
            // falls back to the token the request was built with.
            la.k_2.e(request.d);
            user.d = request.d;
        }
        userListener.attach(user, apiClient);
        complete(hd.TokenUtils.parse(this.user.e));
    }
}
