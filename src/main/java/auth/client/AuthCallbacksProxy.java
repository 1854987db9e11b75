/*
 * Sends authentication results to another process over a binder. Each callback obtains a parcel
 * from the base proxy, writes its arguments into it in declaration order and hands it to transact
 * with a transaction code. The fifteen methods use the codes 1 to 15, one each, so the receiver
 * picks its handler by code and reads the arguments back in the same order. Methods without
 * arguments send the parcel just as obtainParcel returns it.
 */
package auth.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzme;
import com.google.android.gms.internal.firebase_auth_api.zzmg;
import com.google.android.gms.internal.firebase_auth_api.zzml;
import com.google.android.gms.internal.firebase_auth_api.zzmz;
import com.google.android.gms.internal.firebase_auth_api.zzni;
import com.google.android.gms.internal.firebase_auth_api.zznr;
import com.google.firebase.auth.PhoneAuthCredential;

import ab.RpcProxy;
import ab.ParcelUtils;

public final class AuthCallbacksProxy extends RpcProxy implements AuthCallbacks {
    public AuthCallbacksProxy(IBinder binder) {
        // The descriptor identifies the remote callback interface and must match the name the
        // receiving side is built for.
        super(binder, "com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
    }

    @Override
    public final void onAuthResult(zzmg response) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.write(obtainAndWriteInterfaceToken, response);
        // Code 15 is tied to this result type on the receiving side; reusing or swapping codes
        // between methods would make the receiver read the parcel as a different result.
        transact(15, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onComplete() throws RemoteException {
        // Nothing is written after obtaining the parcel, so code 13 alone tells the receiver what
        // happened.
        transact(13, obtainParcel());
    }

    @Override
    public final void onEmailSent(String phoneNumber) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        // Parcel.writeString accepts null, so a null argument is sent as null rather than failing
        // here.
        obtainAndWriteInterfaceToken.writeString(phoneNumber);
        transact(9, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onErrorMessage(String errorMessage) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(errorMessage);
        transact(8, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onFailure(Status status) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.write(obtainAndWriteInterfaceToken, status);
        transact(5, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onPhoneCredential(PhoneAuthCredential credential) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.write(obtainAndWriteInterfaceToken, credential);
        transact(10, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onProfileResult(zzme response) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.write(obtainAndWriteInterfaceToken, response);
        transact(14, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onRecaptchaResult(zznr response) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.write(obtainAndWriteInterfaceToken, response);
        transact(4, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onSessionInfo(String sessionInfo) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(sessionInfo);
        transact(11, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onTimeout() throws RemoteException {
        transact(6, obtainParcel());
    }

    @Override
    public final void onTokenResult(zzml response) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.write(obtainAndWriteInterfaceToken, response);
        transact(3, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onUserAndProvider(zzni response, zzmz request) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        // Order matters: the response is written before the request, and the receiver reads the
        // two values back in that sequence for code 2.
        ParcelUtils.write(obtainAndWriteInterfaceToken, response);
        ParcelUtils.write(obtainAndWriteInterfaceToken, request);
        transact(2, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onUserResult(zzni response) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.write(obtainAndWriteInterfaceToken, response);
        transact(1, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onVerificationCompleted(Status status, PhoneAuthCredential credential) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        // Status goes first and the credential second; swapping these lines would make the
        // receiver decode each value as the other type.
        ParcelUtils.write(obtainAndWriteInterfaceToken, status);
        ParcelUtils.write(obtainAndWriteInterfaceToken, credential);
        transact(12, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onVerificationRequired() throws RemoteException {
        // Like the other argument-free callbacks, this sends only the parcel obtainParcel
        // produced, under code 7.
        transact(7, obtainParcel());
    }
}
