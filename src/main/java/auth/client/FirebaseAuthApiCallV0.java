/*
 * Adds nothing to BackendClient; the constructor only passes the client type and results through.
 */
package auth.client;

import auth.backend.BackendClient;

public final class FirebaseAuthApiCallV0 extends BackendClient {
    public FirebaseAuthApiCallV0(String clientType, ResultList results) {
        super(clientType, results);
    }
}
