/*
 * Supplies the Api framework with auth service clients. buildClient casts the generic options to
 * ApiKeyOptions, so any other options type fails with ClassCastException, and passes them with the
 * context, looper, settings and listeners to AuthServiceClientImpl.
 */
package auth.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import gms.internal.ClientConfig;
import gms.tasks.ConnectionFailureListener;
import gms.tasks.ConnectionListener;

public final class FirebaseAuthClientBuilder extends Api.AbstractClientBuilder<AuthServiceClient, ApiKeyOptions> {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientConfig clientSettings,
            Api.ApiOptions options, ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
        return new AuthServiceClientImpl(context, looper, clientSettings, (ApiKeyOptions) options, connectionListener, failureListener);
    }
}
