/*
 * Chains an account-info request onto an earlier token result. onSuccess pairs the token in field
 * e of the zzni result with the stored idToken in a TokenRequest, then calls getAccountInfo on the
 * backend's service, passing an IndexedCallback that wraps this handler for the reply. onFailure
 * turns the error string into a Status and sends it to the stored callback.
 */
package auth.client;

import auth.api.AuthBackend;
import auth.backend.BackendClient;
import auth.internal.StatusMapper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzni;

import shared.IndexedCallback;
import shared.TokenRequest;

public final class AccountInfoCallback implements ResultHandler {
    public final AuthResponseCallback callback;
    public final String idToken;
    public final BackendClient apiClient;

    public AccountInfoCallback(BackendClient apiClient, String idToken, AuthResponseCallback callback) {
        this.apiClient = apiClient;
        this.idToken = idToken;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast throws ClassCastException if the earlier step delivers anything but a zzni.
        zzni tokens = (zzni) obj;
        String token = tokens.e;
        TokenRequest request = new TokenRequest(token, this.idToken);
        ((AuthBackend) this.apiClient.service).getAccountInfo(request, new IndexedCallback(8, this));
    }

    @Override
    public final void onFailure(String error) {
        Status status = StatusMapper.fromError(error);
        this.callback.sendFailure(status);
    }
}
