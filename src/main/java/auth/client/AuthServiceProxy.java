/*
 * Marshals each auth operation into a binder transaction on the remote auth service. Every method
 * takes a fresh parcel from obtainParcel and writes its arguments in declaration order, strings
 * with writeString and objects with ParcelWriter.writeParcelable. It then appends the callbacks
 * object as a binder so the service can reply to it, and sends the parcel with a fixed transaction
 * code. The code and the write order together form the contract with the remote side, and each
 * must match what the service reads for that method.
 */
package auth.client;

import android.os.IBinder;
import android.os.Parcel;

import auth.api.BinderProxy;
import auth.api.ParcelWriter;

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

/**
 * Calls the corresponding method of the remote auth service through its binder.
 */
public final class AuthServiceProxy extends BinderProxy implements AuthService {
    /**
     * The descriptor string names the remote interface and is handed to BinderProxy with the
     * binder; it has to equal the interface name the service implements.
     */
    public AuthServiceProxy(IBinder binder) {
        super(binder, "com.google.firebase.auth.api.internal.IFirebaseAuthService");
    }

    /**
     * Writes the phone credential as a parcelable and then the callbacks binder; in every method
     * here the callbacks go last, after all request data.
     */
    @Override
    public final void signInWithPhone(PhoneAuthCredential credential, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, credential);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(23, parcel);
    }

    @Override
    public final void signInWithEmail(EmailAuthCredential emailAuthCredential, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, emailAuthCredential);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(29, parcel);
    }

    @Override
    public final void sendVerificationCode(zzky request, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, request);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(128, parcel);
    }

    /**
     * A bare string, not a parcelable, carries the email here, so the remote side must read a
     * string, not an object, before the callbacks binder.
     */
    @Override
    public final void sendPasswordReset(String email, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        parcel.writeString(email);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(2, parcel);
    }

    /**
     * The token is written before the password; both are plain strings, so swapping the arguments
     * would silently swap what the service receives under code 8.
     */
    @Override
    public final void changePassword(String token, String password, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        parcel.writeString(token);
        parcel.writeString(password);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(8, parcel);
    }

    /**
     * As in the other single-request methods, only the zzlk parcelable and the callbacks are sent;
     * the request type and code 108 must agree with the service.
     */
    @Override
    public final void getAccountInfo(zzlk request, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, request);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(108, parcel);
    }

    @Override
    public final void updateProfile(zzlo request, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, request);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(123, parcel);
    }

    @Override
    public final void fetchProvidersForEmail(String email, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        parcel.writeString(email);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(1, parcel);
    }

    /**
     * Each request object travels as one parcelable; its field layout is defined by its own type,
     * not by this proxy.
     */
    @Override
    public final void refreshToken(zzkk request, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, request);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(101, parcel);
    }

    @Override
    public final void deleteAccount(zzkm request, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, request);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(109, parcel);
    }

    @Override
    public final void verifyCustomToken(zzkq request, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, request);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(112, parcel);
    }

    @Override
    public final void signUpWithEmail(zzko request, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, request);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(111, parcel);
    }

    @Override
    public final void setAccountInfo(zzlm request, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, request);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(129, parcel);
    }

    /**
     * Only the idToken string and the callbacks go out; no request object is built on this path.
     */
    @Override
    public final void sendEmailVerification(String idToken, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        parcel.writeString(idToken);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(9, parcel);
    }

    /**
     * The idToken string precedes the zzoi request, which differs from signInWithFederated, where
     * the same zzoi type is sent alone under code 3.
     */
    @Override
    public final void linkFederatedCredential(String idToken, zzoi request, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        parcel.writeString(idToken);
        ParcelWriter.writeParcelable(parcel, request);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(12, parcel);
    }

    @Override
    public final void verifyAssertion(zzks request, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, request);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(124, parcel);
    }

    /**
     * The verificationId string comes before the phone credential, a different layout from
     * signInWithPhone's credential-only parcel under code 23.
     */
    @Override
    public final void linkPhoneCredential(String verificationId, PhoneAuthCredential credential, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        parcel.writeString(verificationId);
        ParcelWriter.writeParcelable(parcel, credential);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(24, parcel);
    }

    @Override
    public final void getProjectConfig(zzlg request, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, request);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(103, parcel);
    }

    @Override
    public final void signInWithFederated(zzoi request, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, request);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(3, parcel);
    }

    /**
     * Email string first, then the ActionCodeSettings parcelable, then the callbacks, under code
     * 28.
     */
    @Override
    public final void sendSignInLink(String email, ActionCodeSettings actionCodeSettings, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        parcel.writeString(email);
        ParcelWriter.writeParcelable(parcel, actionCodeSettings);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(28, parcel);
    }

    /**
     * Three strings in fixed order, oobCode, newPassword and recaptchaToken, precede the
     * callbacks; this is the only method here that writes three strings.
     */
    @Override
    public final void resetPasswordWithCode(String oobCode, String newPassword, String recaptchaToken, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        parcel.writeString(oobCode);
        parcel.writeString(newPassword);
        parcel.writeString(recaptchaToken);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(11, parcel);
    }

    @Override
    public final void createAuthUri(zzli request, AuthCallbacks callbacks) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, request);
        ParcelWriter.writeBinder(parcel, callbacks);
        transact(102, parcel);
    }
}
