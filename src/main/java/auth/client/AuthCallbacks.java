/*
 * Declares the results a remote authentication service can report back. These are plain signals
 * such as completion, timeout or a required verification, strings such as an error message or
 * session info, and parcelable response objects or credentials. Every method declares
 * RemoteException because it is invoked across a binder boundary, and the proxy in this package
 * turns each call into one transaction.
 */
package auth.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzme;
import com.google.android.gms.internal.firebase_auth_api.zzmg;
import com.google.android.gms.internal.firebase_auth_api.zzml;
import com.google.android.gms.internal.firebase_auth_api.zzmz;
import com.google.android.gms.internal.firebase_auth_api.zzni;
import com.google.android.gms.internal.firebase_auth_api.zznr;
import com.google.firebase.auth.PhoneAuthCredential;

public interface AuthCallbacks extends IInterface {
    void onComplete() throws RemoteException;
    void onEmailSent(String email) throws RemoteException;
    void onErrorMessage(String errorMessage) throws RemoteException;
    void onFailure(Status status) throws RemoteException;
    void onPhoneCredential(PhoneAuthCredential credential) throws RemoteException;
    void onProfileResult(zzme response) throws RemoteException;
    void onRecaptchaResult(zznr response) throws RemoteException;
    void onSessionInfo(String s) throws RemoteException;
    void onTimeout() throws RemoteException;
    void onTokenResult(zzml response) throws RemoteException;
    void onAuthResult(zzmg response) throws RemoteException;
    /**
     * Carries two objects, a response and then a request; an implementation that marshals them
     * must keep this order.
     */
    void onUserAndProvider(zzni response, zzmz request) throws RemoteException;
    void onUserResult(zzni response) throws RemoteException;
    void onVerificationCompleted(Status status, PhoneAuthCredential credential) throws RemoteException;
    void onVerificationRequired() throws RemoteException;
}
