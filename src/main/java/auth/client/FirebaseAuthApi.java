/*
 * Creates the shared Api descriptor once at class load, pairing a new client key with the builder
 * that makes clients from ApiKeyOptions.
 */
package auth.client;

import com.google.android.gms.common.api.Api;

public final class FirebaseAuthApi {
    public static final Api<ApiKeyOptions> API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        FirebaseAuthClientBuilder firebaseAuthClientBuilder = new FirebaseAuthClientBuilder();
        API = new Api<>("InternalFirebaseAuth.FIREBASE_AUTH_API", firebaseAuthClientBuilder, clientKey);
    }
}
