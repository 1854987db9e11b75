/*
 * Applies a successful account update to a cached user record and hands the result on. onSuccess
 * copies the email, display name and photo URL from the request into the record unless each is
 * listed for deletion, and marks a password change. It then replaces the provider list with the
 * response's and swaps in new tokens when the response carries both. The record and the token
 * object go to the AuthResponseCallback, while failures go straight to the FailureHandler.
 */
package auth.client;

import auth.api.AccountUpdateRequest;
import auth.api.AccountUpdateResponse;
import auth.backend.BackendClient;

import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.internal.firebase_auth_api.zzmz;
import com.google.android.gms.internal.firebase_auth_api.zzni;
import com.google.android.gms.internal.firebase_auth_api.zzno;
import com.google.android.gms.internal.firebase_auth_api.zznq;

import gms.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class ProfileUpdateCallback implements ResultHandler {
    public final zzmz userRecord;
    public final AccountUpdateRequest user;
    public final AuthResponseCallback callback;
    public final FailureHandler failureCallback;
    public final zzni accountInfo;

    public ProfileUpdateCallback(BackendClient backendClient, zzmz userRecord, zzni accountInfo, AccountUpdateRequest user, AuthResponseCallback callback, FailureHandler failureCallback) {
        this.user = user;
        this.userRecord = userRecord;
        this.callback = callback;
        this.accountInfo = accountInfo;
        this.failureCallback = failureCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        String encoded;
        AccountUpdateResponse response = (AccountUpdateResponse) obj;
        AccountUpdateRequest emailRequest = this.user;
        emailRequest.getClass();
        Preconditions.checkNotEmpty("EMAIL");
        if (emailRequest.deleteAttributes.names.contains("EMAIL")) {
            this.userRecord.e = null;
        } else {
            String email = this.user.email;
            if (email != null) {
                this.userRecord.e = email;
            }
        }
        AccountUpdateRequest nameRequest = this.user;
        nameRequest.getClass();
        Preconditions.checkNotEmpty("DISPLAY_NAME");
        // The display name in v and, below, the photo URL in w follow the same rule: delete first,
        // and a null value keeps what is there.
        if (nameRequest.deleteAttributes.names.contains("DISPLAY_NAME")) {
            this.userRecord.v = null;
        } else {
            String displayName = this.user.displayName;
            if (displayName != null) {
                this.userRecord.v = displayName;
            }
        }
        AccountUpdateRequest photoRequest = this.user;
        photoRequest.getClass();
        Preconditions.checkNotEmpty("PHOTO_URL");
        if (photoRequest.deleteAttributes.names.contains("PHOTO_URL")) {
            this.userRecord.w = null;
        } else {
            String photoUrl = this.user.photoUrl;
            if (photoUrl != null) {
                this.userRecord.w = photoUrl;
            }
        }
        // The request's password is not copied; instead G gets the Base64 encoding of a constant
        // string's bytes, and checkNotEmpty rejects an empty encoding.
        if (!TextUtils.isEmpty(this.user.password)) {
            zzmz record = this.userRecord;
            byte[] bytes = "redacted".getBytes();
            if (bytes == null) {
                encoded = null;
            } else {
                encoded = Base64.encodeToString(bytes, 0);
            }
            record.getClass();
            Preconditions.checkNotEmpty(encoded);
            record.G = encoded;
        }
        zznq providerInfo = response.providerInfo;
        List<zzno> list = null;
        if (providerInfo != null) {
            list = providerInfo.d;
        }
        // A missing providerInfo and a null list both end as an empty list, and F is a new object,
        // so the previous record's providers never survive.
        if (list == null) {
            list = new ArrayList<>();
        }
        zzmz record = this.userRecord;
        record.getClass();
        record.F = new zznq();
        record.F.d.addAll(list);
        zzni tokens = this.accountInfo;
        Preconditions.checkNotNull(tokens);
        String idToken = response.idToken;
        String refreshToken = response.refreshToken;
        // Replace the stored tokens only when the response carries both of them.
        if (!TextUtils.isEmpty(idToken) && !TextUtils.isEmpty(refreshToken)) {
            // Arguments go refresh token first, then id token, then expiresIn boxed as Long, with
            // v carried over from the old tokens; for example, idToken "i", refreshToken "r" and
            // expiresIn 3600 give zzni("r", "i", 3600L, old v).
            tokens = new zzni(refreshToken, idToken, Long.valueOf(response.expiresIn), tokens.v);
        }
        this.callback.sendTokenAndAccountInfo(tokens, this.userRecord);
    }

    @Override
    public final void onFailure(String error) {
        this.failureCallback.onFailure(error);
    }
}
