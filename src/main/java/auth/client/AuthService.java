/*
 * Declares the requests an authentication client can send to a service, each paired with an
 * AuthCallbacks object that receives the outcome. No method returns a value, so every result,
 * error or timeout arrives later through the callbacks passed in. Most calls take one typed
 * request object; the deprecated ones take raw strings, credentials or settings directly.
 */
package auth.client;

import android.os.IInterface;

import com.google.android.gms.internal.firebase_auth_api.zzkk;
import com.google.android.gms.internal.firebase_auth_api.zzkm;
import com.google.android.gms.internal.firebase_auth_api.zzko;
import com.google.android.gms.internal.firebase_auth_api.zzkq;
import com.google.android.gms.internal.firebase_auth_api.zzks;
import com.google.android.gms.internal.firebase_auth_api.zzky;
import com.google.android.gms.internal.firebase_auth_api.zzlg;
import com.google.android.gms.internal.firebase_auth_api.zzli;
import com.google.android.gms.internal.firebase_auth_api.zzlk;
import com.google.android.gms.internal.firebase_auth_api.zzlm;
import com.google.android.gms.internal.firebase_auth_api.zzlo;
import com.google.android.gms.internal.firebase_auth_api.zzoi;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;

public interface AuthService extends IInterface {
    /**
     * Nothing in this interface ties a callback object to a single request; the same AuthCallbacks
     * instance can be passed to several calls.
     */
    void createAuthUri(zzli request, AuthCallbacks callbacks);

    void deleteAccount(zzkm request, AuthCallbacks callbacks);

    @Deprecated
    void fetchProvidersForEmail(String email, AuthCallbacks callbacks);

    void getAccountInfo(zzlk request, AuthCallbacks callbacks);

    void getProjectConfig(zzlg request, AuthCallbacks callbacks);

    void refreshToken(zzkk request, AuthCallbacks callbacks);

    @Deprecated
    void resetPasswordWithCode(String oobCode, String newPassword, String recaptchaToken, AuthCallbacks callbacks);

    @Deprecated
    void sendEmailVerification(String phoneNumber, AuthCallbacks callbacks);

    @Deprecated
    void sendPasswordReset(String email, AuthCallbacks callbacks);

    void sendVerificationCode(zzky request, AuthCallbacks callbacks);

    @Deprecated
    void changePassword(String email, String password, AuthCallbacks callbacks);

    /**
     * Here the id token comes first and the zzoi credential second; signInWithFederated takes the
     * same credential type without a token.
     */
    @Deprecated
    void linkFederatedCredential(String idToken, zzoi oAuthProviderCredential, AuthCallbacks callbacks);

    @Deprecated
    void linkPhoneCredential(String oobCode, PhoneAuthCredential phoneCredential, AuthCallbacks callbacks);

    @Deprecated
    void sendSignInLink(String email, ActionCodeSettings settings, AuthCallbacks callbacks);

    @Deprecated
    void signInWithEmail(EmailAuthCredential emailCredential, AuthCallbacks callbacks);

    @Deprecated
    void signInWithFederated(zzoi oAuthProviderCredential, AuthCallbacks callbacks);

    @Deprecated
    void signInWithPhone(PhoneAuthCredential phoneCredential, AuthCallbacks callbacks);

    void setAccountInfo(zzlm request, AuthCallbacks callbacks);

    void signUpWithEmail(zzko request, AuthCallbacks callbacks);

    void updateProfile(zzlo request, AuthCallbacks callbacks);

    void verifyAssertion(zzks request, AuthCallbacks callbacks);

    void verifyCustomToken(zzkq request, AuthCallbacks callbacks);
}
