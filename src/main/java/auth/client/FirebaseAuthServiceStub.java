/*
 * Unpacks incoming Binder transactions for an authentication service and hands each one to a
 * method on FirebaseAuthServiceImpl, the concrete subclass this stub casts itself to. onTransact
 * picks a handler from the integer transaction code through a chain of nested switches. Each
 * handler reads its arguments from the request parcel in a fixed order, reads the callbacks binder
 * last, and turns that binder into an AuthCallbacks object. Codes 130 to 135 do their work inline:
 * they use the service's verificationTracker and apiWrapper and send requests through its
 * AuthApiClient. A handled code writes a no-exception reply and returns true, and an unknown code
 * returns false.
 */
package auth.client;

import authapi.ActionCodeRequest;
import authapi.AuthApiClient;
import authapi.BaseStub;
import authapi.ParcelHelper;
import authapi.PhoneCredentialRequest;
import authapi.StartMfaPhoneVerificationRequest;
import authapi.StartPhoneVerificationRequest;
import authapi.TokenPhoneCredentialRequest;
import authapi.WebViewHolder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import authclient.AuthApiWrapper;
import callbackadapters.ResultAdapter;
import callbacktasks.ApiResultCallback;
import la.k_2;

import com.google.android.gms.internal.firebase_auth_api.zzjs;
import com.google.android.gms.internal.firebase_auth_api.zzju;
import com.google.android.gms.internal.firebase_auth_api.zzjw;
import com.google.android.gms.internal.firebase_auth_api.zzjy;
import com.google.android.gms.internal.firebase_auth_api.zzka;
import com.google.android.gms.internal.firebase_auth_api.zzkc;
import com.google.android.gms.internal.firebase_auth_api.zzke;
import com.google.android.gms.internal.firebase_auth_api.zzkg;
import com.google.android.gms.internal.firebase_auth_api.zzki;
import com.google.android.gms.internal.firebase_auth_api.zzkk;
import com.google.android.gms.internal.firebase_auth_api.zzkm;
import com.google.android.gms.internal.firebase_auth_api.zzko;
import com.google.android.gms.internal.firebase_auth_api.zzkq;
import com.google.android.gms.internal.firebase_auth_api.zzks;
import com.google.android.gms.internal.firebase_auth_api.zzku;
import com.google.android.gms.internal.firebase_auth_api.zzkw;
import com.google.android.gms.internal.firebase_auth_api.zzky;
import com.google.android.gms.internal.firebase_auth_api.zzla;
import com.google.android.gms.internal.firebase_auth_api.zzlc;
import com.google.android.gms.internal.firebase_auth_api.zzle;
import com.google.android.gms.internal.firebase_auth_api.zzlg;
import com.google.android.gms.internal.firebase_auth_api.zzli;
import com.google.android.gms.internal.firebase_auth_api.zzlk;
import com.google.android.gms.internal.firebase_auth_api.zzlm;
import com.google.android.gms.internal.firebase_auth_api.zzlo;
import com.google.android.gms.internal.firebase_auth_api.zzlq;
import com.google.android.gms.internal.firebase_auth_api.zzls;
import com.google.android.gms.internal.firebase_auth_api.zzlu;
import com.google.android.gms.internal.firebase_auth_api.zzlw;
import com.google.android.gms.internal.firebase_auth_api.zzly;
import com.google.android.gms.internal.firebase_auth_api.zzma;
import com.google.android.gms.internal.firebase_auth_api.zzmc;
import com.google.android.gms.internal.firebase_auth_api.zznt;
import com.google.android.gms.internal.firebase_auth_api.zzoi;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.UserProfileChangeRequest;

import resultcallbacks.WrappedResultCallback;

/**
 * The class is abstract, yet every handled transaction casts this to FirebaseAuthServiceImpl. Only
 * an instance of that subclass can serve calls without a ClassCastException on the first
 * recognised code.
 */
public abstract class FirebaseAuthServiceStub extends BaseStub implements AuthService {
    public FirebaseAuthServiceStub() {
        // This is the service descriptor handed to BaseStub. It is distinct from the
        // IFirebaseAuthCallbacks descriptor that onTransact uses to look up the caller's callbacks
        // binder.
        super("com.google.firebase.auth.api.internal.IFirebaseAuthService");
    }

    /**
     * Reads the arguments of a transaction, resolves the callbacks binder to a local
     * interface or a proxy and dispatches to the service implementation.
     */
    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        // Only codes 7, 16, 18, 19, 20 and 21 use this variable, and each of them assigns it on
        // both the null and non-null binder branch before use. All other codes use callbacks
        // instead.
        AuthCallbacks resolvedCallbacks;
        // Scratch slot for the result of queryLocalInterface, reused by whichever case runs.
        IInterface queryLocalInterface;
        // Starts as null and stays null when the caller wrote a null binder, so those handlers
        // receive null callbacks. One onTransact call runs exactly one case, so sharing this
        // variable across cases carries nothing from one transaction to the next.
        AuthCallbacks callbacks = null;
        // Codes 1 to 29 are matched here, and each reads loose strings or single parcelables. Any
        // other code drops into the default chain, which tries 101–109, then 111–117, then
        // 119–124, then 126–135. For example, code 110 misses every inner switch and ends at
        // return false, and so do 118, 125 and anything from 30 to 100.
        switch (i) {
            // Code 1 carries one string followed by the callbacks binder, and passes the string
            // straight to fetchProvidersForEmail.
            case 1: {
                // Every case reads its parcel in the order the sender wrote it, with data fields
                // first and the callbacks binder last. Reordering or skipping a read shifts every
                // later read and misparses the transaction.
                String first = parcel.readString();
                // readStrongBinder yields null when the sender wrote a null binder. In that case
                // the lookup is skipped and callbacks keeps its initial null.
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    // queryLocalInterface returns the local object when the callbacks live in this
                    // process, so calls go to it directly. For a remote binder it returns null,
                    // which fails the instanceof test, so the binder is wrapped in
                    // AuthCallbacksProxy. A local object of some other interface type is wrapped
                    // the same way.
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).fetchProvidersForEmail(first, callbacks);
                // Leaving the switch here reaches writeNoException and return true. The reply is
                // written only after the service method has returned.
                break;
            }
            // Code 2 has the same layout as code 1, one string and then the binder, and passes the
            // string to sendPasswordReset.
            case 2: {
                String first = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).sendPasswordReset(first, callbacks);
                break;
            }
            // Code 3 reads a zzoi parcelable through its CREATOR and hands it unchanged to
            // signInWithFederated. Code 12 uses the same zzoi type, preceded by a string.
            case 3: {
                // ParcelHelper.readParcelable is given the type's CREATOR so the bytes at the
                // current position are rebuilt as that class.
                zzoi request = ParcelHelper.readParcelable(parcel, zzoi.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).signInWithFederated(request, callbacks);
                break;
            }
            // Code 4 sends a string first and then a UserProfileChangeRequest, but zzma takes them
            // in the opposite order, profile request first. Code 104 instead reads a complete zzma
            // and reaches the same updateProfile.
            case 4: {
                String first = parcel.readString();
                UserProfileChangeRequest userProfileChangeRequest = ParcelHelper.readParcelable(parcel, UserProfileChangeRequest.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).updateProfile(new zzma(userProfileChangeRequest, first), callbacks);
                break;
            }
            // Code 5 reads two strings and packs them, in read order, into a zzju for
            // getAccountInfo. Code 105 sends that zzju whole.
            case 5: {
                String first = parcel.readString();
                String second = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).getAccountInfo(new zzju(first, second), callbacks);
                break;
            }
            // Code 6 reads two strings into a zzjw for createAuthUri, mirroring code 106, which
            // sends the zzjw prebuilt.
            case 6: {
                String first = parcel.readString();
                String second = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).createAuthUri(new zzjw(first, second), callbacks);
                break;
            }
            // Code 7 reads two strings and builds zzkc with null as its third argument. Code 107
            // instead receives a full zzkc whose third field comes from the caller.
            case 7: {
                String first = parcel.readString();
                String second = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                // Same outcome as the if/else form used elsewhere, written as an explicit null
                // branch plus a conditional expression.
                if (binder == null) {
                    resolvedCallbacks = null;
                } else {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    resolvedCallbacks = queryLocalInterface instanceof AuthCallbacks ? (AuthCallbacks) queryLocalInterface : new AuthCallbacksProxy(binder);
                }
                ((FirebaseAuthServiceImpl) this).setAccountInfo(new zzkc(first, second, null), resolvedCallbacks);
                break;
            }
            // Code 8 passes its two strings directly to changePassword in read order, without
            // wrapping them in a request object.
            case 8: {
                String first = parcel.readString();
                String second = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).changePassword(first, second, callbacks);
                break;
            }
            // Code 9 has a single string plus the binder and calls sendEmailVerification.
            case 9: {
                String first = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).sendEmailVerification(first, callbacks);
                break;
            }
            // Code 10 carries only a string and the binder. The action code settings are not on
            // the wire, so they are built locally below.
            case 10: {
                String first = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                // Settings come from a fresh, unfilled builder, which gives the defaults that
                // builder yields.
                ActionCodeSettings.a_2 builder = new ActionCodeSettings.a_2();
                ActionCodeSettings actionCodeSettings = new ActionCodeSettings(builder);
                actionCodeSettings.I = 1;
                service.sendSignInLink(first, actionCodeSettings, callbacks);
                break;
            }
            // Code 11 reads three strings and hands them to resetPasswordWithCode in the order
            // they were read.
            case 11: {
                String first = parcel.readString();
                String second = parcel.readString();
                String third = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).resetPasswordWithCode(first, second, third, callbacks);
                break;
            }
            // Code 12 reads a string then a zzoi and calls linkFederatedCredential, keeping that
            // order in the call.
            case 12: {
                String first = parcel.readString();
                zzoi request = ParcelHelper.readParcelable(parcel, zzoi.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).linkFederatedCredential(first, request, callbacks);
                break;
            }
            // Code 13 wraps a single string in zzlw for deleteAccount. Code 113 delivers the zzlw
            // whole.
            case 13: {
                String first = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).deleteAccount(new zzlw(first), callbacks);
                break;
            }
            // Code 14 builds zzly from two strings for signUpWithEmail. It pairs with code 114,
            // which reads a finished zzly.
            case 14: {
                String first = parcel.readString();
                String second = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).signUpWithEmail(new zzly(first, second), callbacks);
                break;
            }
            // Code 15 wraps one string in zzku for refreshToken. Code 115 is the form that reads
            // zzku from the parcel.
            case 15: {
                String first = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).refreshToken(new zzku(first), callbacks);
                break;
            }
            // Code 16 carries no data fields at all, only the callbacks binder. verifyCustomToken
            // gets a zzle built from null, while code 116 reads a caller-supplied zzle.
            case 16: {
                IBinder binder = parcel.readStrongBinder();
                if (binder == null) {
                    resolvedCallbacks = null;
                } else {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    resolvedCallbacks = queryLocalInterface instanceof AuthCallbacks ? (AuthCallbacks) queryLocalInterface : new AuthCallbacksProxy(binder);
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                // k_2.i receives the resolved callbacks before the service call. When the binder
                // was null, the value passed here is null.
                k_2.i(resolvedCallbacks);
                service.verifyCustomToken(new zzle(null), resolvedCallbacks);
                break;
            }
            // Code 17 wraps one string in zzke for sendVerificationCode. Code 117 reads the zzke
            // prebuilt.
            case 17: {
                String first = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).sendVerificationCode(new zzke(first), callbacks);
                break;
            }
            // Code 18 builds zzkw with a null second argument. Code 26 builds the same type with
            // settings taken from the parcel, and code 126 receives a whole zzkw; all three reach
            // verifyAssertion.
            case 18: {
                String first = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder == null) {
                    resolvedCallbacks = null;
                } else {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    resolvedCallbacks = queryLocalInterface instanceof AuthCallbacks ? (AuthCallbacks) queryLocalInterface : new AuthCallbacksProxy(binder);
                }
                ((FirebaseAuthServiceImpl) this).verifyAssertion(new zzkw(first, null), resolvedCallbacks);
                break;
            }
            // Code 19 builds zzjy from one string and null for signInWithPhone. Code 119 reads
            // zzjy whole.
            case 19: {
                String first = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder == null) {
                    resolvedCallbacks = null;
                } else {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    resolvedCallbacks = queryLocalInterface instanceof AuthCallbacks ? (AuthCallbacks) queryLocalInterface : new AuthCallbacksProxy(binder);
                }
                ((FirebaseAuthServiceImpl) this).signInWithPhone(new zzjy(first, null), resolvedCallbacks);
                break;
            }
            // Code 20 builds zzjs from a string and null for signInWithCustomToken. Code 120 is
            // its full-parcelable counterpart.
            case 20: {
                String first = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder == null) {
                    resolvedCallbacks = null;
                } else {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    resolvedCallbacks = queryLocalInterface instanceof AuthCallbacks ? (AuthCallbacks) queryLocalInterface : new AuthCallbacksProxy(binder);
                }
                ((FirebaseAuthServiceImpl) this).signInWithCustomToken(new zzjs(first, null), resolvedCallbacks);
                break;
            }
            // Code 21 reads two strings and builds zzka with a trailing null for
            // verifyPhoneNumber. Code 121 reads the zzka instead.
            case 21: {
                String first = parcel.readString();
                String second = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder == null) {
                    resolvedCallbacks = null;
                } else {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    resolvedCallbacks = queryLocalInterface instanceof AuthCallbacks ? (AuthCallbacks) queryLocalInterface : new AuthCallbacksProxy(binder);
                }
                ((FirebaseAuthServiceImpl) this).verifyPhoneNumber(new zzka(first, second, null), resolvedCallbacks);
                break;
            }
            // Code 22 reads a zznt parcelable and wraps it in zzla before calling
            // getProjectConfig. Code 122 reads the zzla itself.
            case 22: {
                zznt request = ParcelHelper.readParcelable(parcel, zznt.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).getProjectConfig(new zzla(request), callbacks);
                break;
            }
            // Code 23 reads a PhoneAuthCredential and passes it as is to
            // signInWithPhoneCredential.
            case 23: {
                PhoneAuthCredential phoneAuthCredential = ParcelHelper.readParcelable(parcel, PhoneAuthCredential.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).signInWithPhoneCredential(phoneAuthCredential, callbacks);
                break;
            }
            // Code 24 reads a string followed by a PhoneAuthCredential and passes both, in that
            // order, to linkPhoneCredential.
            case 24: {
                String first = parcel.readString();
                PhoneAuthCredential phoneAuthCredential = ParcelHelper.readParcelable(parcel, PhoneAuthCredential.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).linkPhoneCredential(first, phoneAuthCredential, callbacks);
                break;
            }
            // Code 25 carries a string, then an ActionCodeSettings parcelable, then the binder.
            case 25: {
                String first = parcel.readString();
                ActionCodeSettings actionCodeSettings = ParcelHelper.readParcelable(parcel, ActionCodeSettings.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                // A missing settings object is replaced by the same fresh-builder default that
                // code 10 uses, so the code below never sees null here.
                if (actionCodeSettings == null) {
                    actionCodeSettings = new ActionCodeSettings(new ActionCodeSettings.a_2());
                }
                actionCodeSettings.I = 1;
                service.sendSignInLink(first, actionCodeSettings, callbacks);
                break;
            }
            // Code 26 reads a string and ActionCodeSettings and packs them into zzkw for
            // verifyAssertion. This is the settings-bearing form of code 18.
            case 26: {
                String first = parcel.readString();
                ActionCodeSettings actionCodeSettings = ParcelHelper.readParcelable(parcel, ActionCodeSettings.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).verifyAssertion(new zzkw(first, actionCodeSettings), callbacks);
                break;
            }
            // Code 27 wraps one string in zzlc for setPasswordForAccount. Code 127 reads zzlc from
            // the parcel.
            case 27: {
                String first = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).setPasswordForAccount(new zzlc(first), callbacks);
                break;
            }
            case 28: {
                String first = parcel.readString();
                ActionCodeSettings actionCodeSettings = ParcelHelper.readParcelable(parcel, ActionCodeSettings.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).sendSignInLink(first, actionCodeSettings, callbacks);
                break;
            }
            // Code 29 reads an EmailAuthCredential and hands it unchanged to signInWithEmail.
            case 29: {
                EmailAuthCredential emailAuthCredential = ParcelHelper.readParcelable(parcel, EmailAuthCredential.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (queryLocalInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) queryLocalInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((FirebaseAuthServiceImpl) this).signInWithEmail(emailAuthCredential, callbacks);
                break;
            }
            default:
                // Codes 101 to 109 each read one complete request parcelable plus the binder.
                // Several of them reach the same service method as a short code above that
                // assembles the request from loose fields: 104 and 4, 105 and 5, 106 and 6, 107
                // and 7.
                switch (i) {
                    // Code 101 reads zzkk and passes it to exchangeToken.
                    case 101: {
                        zzkk request = ParcelHelper.readParcelable(parcel, zzkk.CREATOR);
                        IBinder binder = parcel.readStrongBinder();
                        if (binder != null) {
                            queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (queryLocalInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) queryLocalInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((FirebaseAuthServiceImpl) this).exchangeToken(request, callbacks);
                        break;
                    }
                    // Code 102 reads zzli and passes it to startSignIn.
                    case 102: {
                        zzli request = ParcelHelper.readParcelable(parcel, zzli.CREATOR);
                        IBinder binder = parcel.readStrongBinder();
                        if (binder != null) {
                            queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (queryLocalInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) queryLocalInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((FirebaseAuthServiceImpl) this).startSignIn(request, callbacks);
                        break;
                    }
                    // Code 103 reads zzlg and passes it to verifyPassword.
                    case 103: {
                        zzlg request = ParcelHelper.readParcelable(parcel, zzlg.CREATOR);
                        IBinder binder = parcel.readStrongBinder();
                        if (binder != null) {
                            queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (queryLocalInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) queryLocalInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((FirebaseAuthServiceImpl) this).verifyPassword(request, callbacks);
                        break;
                    }
                    // Code 104 reads a ready zzma for updateProfile. Unlike code 4, no separate
                    // string is read.
                    case 104: {
                        zzma request = ParcelHelper.readParcelable(parcel, zzma.CREATOR);
                        IBinder binder = parcel.readStrongBinder();
                        if (binder != null) {
                            queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (queryLocalInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) queryLocalInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((FirebaseAuthServiceImpl) this).updateProfile(request, callbacks);
                        break;
                    }
                    // Code 105 reads the zzju that code 5 would otherwise assemble from two
                    // strings.
                    case 105: {
                        zzju request = ParcelHelper.readParcelable(parcel, zzju.CREATOR);
                        IBinder binder = parcel.readStrongBinder();
                        if (binder != null) {
                            queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (queryLocalInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) queryLocalInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((FirebaseAuthServiceImpl) this).getAccountInfo(request, callbacks);
                        break;
                    }
                    // Code 106 reads a whole zzjw for createAuthUri.
                    case 106: {
                        zzjw request = ParcelHelper.readParcelable(parcel, zzjw.CREATOR);
                        IBinder binder = parcel.readStrongBinder();
                        if (binder != null) {
                            queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (queryLocalInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) queryLocalInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((FirebaseAuthServiceImpl) this).createAuthUri(request, callbacks);
                        break;
                    }
                    // Code 107 reads a whole zzkc, so its third field is whatever the caller wrote
                    // rather than the null that code 7 supplies.
                    case 107: {
                        zzkc request = ParcelHelper.readParcelable(parcel, zzkc.CREATOR);
                        IBinder binder = parcel.readStrongBinder();
                        if (binder != null) {
                            queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (queryLocalInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) queryLocalInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((FirebaseAuthServiceImpl) this).setAccountInfo(request, callbacks);
                        break;
                    }
                    // Code 108 reads zzlk for signInWithIdp.
                    case 108: {
                        zzlk request = ParcelHelper.readParcelable(parcel, zzlk.CREATOR);
                        IBinder binder = parcel.readStrongBinder();
                        if (binder != null) {
                            queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (queryLocalInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) queryLocalInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((FirebaseAuthServiceImpl) this).signInWithIdp(request, callbacks);
                        break;
                    }
                    // Code 109 reads zzkm for unlinkProvider.
                    case 109: {
                        zzkm request = ParcelHelper.readParcelable(parcel, zzkm.CREATOR);
                        IBinder binder = parcel.readStrongBinder();
                        if (binder != null) {
                            queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (queryLocalInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) queryLocalInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((FirebaseAuthServiceImpl) this).unlinkProvider(request, callbacks);
                        break;
                    }
                    // Code 110 is absent from this and every later switch, so it ends in return
                    // false.
                    default:
                        switch (i) {
                            // Code 111 reads zzko for linkEmailCredential.
                            case 111: {
                                zzko request = ParcelHelper.readParcelable(parcel, zzko.CREATOR);
                                IBinder binder = parcel.readStrongBinder();
                                if (binder != null) {
                                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                    if (queryLocalInterface instanceof AuthCallbacks) {
                                        callbacks = (AuthCallbacks) queryLocalInterface;
                                    } else {
                                        callbacks = new AuthCallbacksProxy(binder);
                                    }
                                }
                                ((FirebaseAuthServiceImpl) this).linkEmailCredential(request, callbacks);
                                break;
                            }
                            // Code 112 reads zzkq for reauthenticate.
                            case 112: {
                                zzkq request = ParcelHelper.readParcelable(parcel, zzkq.CREATOR);
                                IBinder binder = parcel.readStrongBinder();
                                if (binder != null) {
                                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                    if (queryLocalInterface instanceof AuthCallbacks) {
                                        callbacks = (AuthCallbacks) queryLocalInterface;
                                    } else {
                                        callbacks = new AuthCallbacksProxy(binder);
                                    }
                                }
                                ((FirebaseAuthServiceImpl) this).reauthenticate(request, callbacks);
                                break;
                            }
                            // Code 113 reads a full zzlw, the form code 13 builds from a single
                            // string.
                            case 113: {
                                zzlw request = ParcelHelper.readParcelable(parcel, zzlw.CREATOR);
                                IBinder binder = parcel.readStrongBinder();
                                if (binder != null) {
                                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                    if (queryLocalInterface instanceof AuthCallbacks) {
                                        callbacks = (AuthCallbacks) queryLocalInterface;
                                    } else {
                                        callbacks = new AuthCallbacksProxy(binder);
                                    }
                                }
                                ((FirebaseAuthServiceImpl) this).deleteAccount(request, callbacks);
                                break;
                            }
                            // Code 114 reads a full zzly for signUpWithEmail.
                            case 114: {
                                zzly request = ParcelHelper.readParcelable(parcel, zzly.CREATOR);
                                IBinder binder = parcel.readStrongBinder();
                                if (binder != null) {
                                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                    if (queryLocalInterface instanceof AuthCallbacks) {
                                        callbacks = (AuthCallbacks) queryLocalInterface;
                                    } else {
                                        callbacks = new AuthCallbacksProxy(binder);
                                    }
                                }
                                ((FirebaseAuthServiceImpl) this).signUpWithEmail(request, callbacks);
                                break;
                            }
                            // Code 115 reads a full zzku for refreshToken.
                            case 115: {
                                zzku request = ParcelHelper.readParcelable(parcel, zzku.CREATOR);
                                IBinder binder = parcel.readStrongBinder();
                                if (binder != null) {
                                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                    if (queryLocalInterface instanceof AuthCallbacks) {
                                        callbacks = (AuthCallbacks) queryLocalInterface;
                                    } else {
                                        callbacks = new AuthCallbacksProxy(binder);
                                    }
                                }
                                ((FirebaseAuthServiceImpl) this).refreshToken(request, callbacks);
                                break;
                            }
                            // Code 116 reads a caller-supplied zzle, whereas code 16 passes one
                            // constructed from null.
                            case 116: {
                                zzle request = ParcelHelper.readParcelable(parcel, zzle.CREATOR);
                                IBinder binder = parcel.readStrongBinder();
                                if (binder != null) {
                                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                    if (queryLocalInterface instanceof AuthCallbacks) {
                                        callbacks = (AuthCallbacks) queryLocalInterface;
                                    } else {
                                        callbacks = new AuthCallbacksProxy(binder);
                                    }
                                }
                                ((FirebaseAuthServiceImpl) this).verifyCustomToken(request, callbacks);
                                break;
                            }
                            // Code 117 reads a full zzke for sendVerificationCode.
                            case 117: {
                                zzke request = ParcelHelper.readParcelable(parcel, zzke.CREATOR);
                                IBinder binder = parcel.readStrongBinder();
                                if (binder != null) {
                                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                    if (queryLocalInterface instanceof AuthCallbacks) {
                                        callbacks = (AuthCallbacks) queryLocalInterface;
                                    } else {
                                        callbacks = new AuthCallbacksProxy(binder);
                                    }
                                }
                                ((FirebaseAuthServiceImpl) this).sendVerificationCode(request, callbacks);
                                break;
                            }
                            // Code 118 is not handled and falls through to the next level, where
                            // it also misses and returns false.
                            default:
                                switch (i) {
                                    // Code 119 reads zzjy for signInWithPhone.
                                    case 119: {
                                        zzjy request = ParcelHelper.readParcelable(parcel, zzjy.CREATOR);
                                        IBinder binder = parcel.readStrongBinder();
                                        if (binder != null) {
                                            queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                            if (queryLocalInterface instanceof AuthCallbacks) {
                                                callbacks = (AuthCallbacks) queryLocalInterface;
                                            } else {
                                                callbacks = new AuthCallbacksProxy(binder);
                                            }
                                        }
                                        ((FirebaseAuthServiceImpl) this).signInWithPhone(request, callbacks);
                                        break;
                                    }
                                    // Code 120 reads zzjs for signInWithCustomToken.
                                    case 120: {
                                        zzjs request = ParcelHelper.readParcelable(parcel, zzjs.CREATOR);
                                        IBinder binder = parcel.readStrongBinder();
                                        if (binder != null) {
                                            queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                            if (queryLocalInterface instanceof AuthCallbacks) {
                                                callbacks = (AuthCallbacks) queryLocalInterface;
                                            } else {
                                                callbacks = new AuthCallbacksProxy(binder);
                                            }
                                        }
                                        ((FirebaseAuthServiceImpl) this).signInWithCustomToken(request, callbacks);
                                        break;
                                    }
                                    // Code 121 reads zzka for verifyPhoneNumber.
                                    case 121: {
                                        zzka request = ParcelHelper.readParcelable(parcel, zzka.CREATOR);
                                        IBinder binder = parcel.readStrongBinder();
                                        if (binder != null) {
                                            queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                            if (queryLocalInterface instanceof AuthCallbacks) {
                                                callbacks = (AuthCallbacks) queryLocalInterface;
                                            } else {
                                                callbacks = new AuthCallbacksProxy(binder);
                                            }
                                        }
                                        ((FirebaseAuthServiceImpl) this).verifyPhoneNumber(request, callbacks);
                                        break;
                                    }
                                    // Code 122 reads zzla directly. Code 22 wraps a zznt into one.
                                    case 122: {
                                        zzla request = ParcelHelper.readParcelable(parcel, zzla.CREATOR);
                                        IBinder binder = parcel.readStrongBinder();
                                        if (binder != null) {
                                            queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                            if (queryLocalInterface instanceof AuthCallbacks) {
                                                callbacks = (AuthCallbacks) queryLocalInterface;
                                            } else {
                                                callbacks = new AuthCallbacksProxy(binder);
                                            }
                                        }
                                        ((FirebaseAuthServiceImpl) this).getProjectConfig(request, callbacks);
                                        break;
                                    }
                                    // Code 123 reads zzlo for signInAnonymously.
                                    case 123: {
                                        zzlo request = ParcelHelper.readParcelable(parcel, zzlo.CREATOR);
                                        IBinder binder = parcel.readStrongBinder();
                                        if (binder != null) {
                                            queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                            if (queryLocalInterface instanceof AuthCallbacks) {
                                                callbacks = (AuthCallbacks) queryLocalInterface;
                                            } else {
                                                callbacks = new AuthCallbacksProxy(binder);
                                            }
                                        }
                                        ((FirebaseAuthServiceImpl) this).signInAnonymously(request, callbacks);
                                        break;
                                    }
                                    // Code 124 reads zzks for linkCredential.
                                    case 124: {
                                        zzks request = ParcelHelper.readParcelable(parcel, zzks.CREATOR);
                                        IBinder binder = parcel.readStrongBinder();
                                        if (binder != null) {
                                            queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                            if (queryLocalInterface instanceof AuthCallbacks) {
                                                callbacks = (AuthCallbacks) queryLocalInterface;
                                            } else {
                                                callbacks = new AuthCallbacksProxy(binder);
                                            }
                                        }
                                        ((FirebaseAuthServiceImpl) this).linkCredential(request, callbacks);
                                        break;
                                    }
                                    // Code 125 has no case and lands here, then in the final
                                    // default.
                                    default:
                                        // Reset to false each time control reaches this level.
                                        // Only codes 130 and 133 can set it, and only after
                                        // finding an existing session.
                                        boolean hasSession = false;
                                        switch (i) {
                                            // Code 126 reads a whole zzkw for verifyAssertion, the
                                            // complete form of codes 18 and 26.
                                            case 126: {
                                                zzkw request = ParcelHelper.readParcelable(parcel, zzkw.CREATOR);
                                                IBinder binder = parcel.readStrongBinder();
                                                if (binder != null) {
                                                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                                    if (queryLocalInterface instanceof AuthCallbacks) {
                                                        callbacks = (AuthCallbacks) queryLocalInterface;
                                                    } else {
                                                        callbacks = new AuthCallbacksProxy(binder);
                                                    }
                                                }
                                                ((FirebaseAuthServiceImpl) this).verifyAssertion(request, callbacks);
                                                break;
                                            }
                                            // Code 127 reads zzlc for setPasswordForAccount.
                                            case 127: {
                                                zzlc request = ParcelHelper.readParcelable(parcel, zzlc.CREATOR);
                                                IBinder binder = parcel.readStrongBinder();
                                                if (binder != null) {
                                                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                                    if (queryLocalInterface instanceof AuthCallbacks) {
                                                        callbacks = (AuthCallbacks) queryLocalInterface;
                                                    } else {
                                                        callbacks = new AuthCallbacksProxy(binder);
                                                    }
                                                }
                                                ((FirebaseAuthServiceImpl) this).setPasswordForAccount(request, callbacks);
                                                break;
                                            }
                                            // Code 128 reads zzky for applyActionCode.
                                            case 128: {
                                                zzky request = ParcelHelper.readParcelable(parcel, zzky.CREATOR);
                                                IBinder binder = parcel.readStrongBinder();
                                                if (binder != null) {
                                                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                                    if (queryLocalInterface instanceof AuthCallbacks) {
                                                        callbacks = (AuthCallbacks) queryLocalInterface;
                                                    } else {
                                                        callbacks = new AuthCallbacksProxy(binder);
                                                    }
                                                }
                                                ((FirebaseAuthServiceImpl) this).applyActionCode(request, callbacks);
                                                break;
                                            }
                                            // Code 129 reads zzlm for checkActionCode.
                                            case 129: {
                                                zzlm request = ParcelHelper.readParcelable(parcel, zzlm.CREATOR);
                                                IBinder binder = parcel.readStrongBinder();
                                                if (binder != null) {
                                                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                                    if (queryLocalInterface instanceof AuthCallbacks) {
                                                        callbacks = (AuthCallbacks) queryLocalInterface;
                                                    } else {
                                                        callbacks = new AuthCallbacksProxy(binder);
                                                    }
                                                }
                                                ((FirebaseAuthServiceImpl) this).checkActionCode(request, callbacks);
                                                break;
                                            }
                                            // Code 130 does not call a single service method. It
                                            // manages a verification session in the service's
                                            // tracker and then calls startPhoneVerification on the
                                            // API client itself.
                                            case 130: {
                                                zzlq request = ParcelHelper.readParcelable(parcel, zzlq.CREATOR);
                                                IBinder binder = parcel.readStrongBinder();
                                                if (binder != null) {
                                                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                                    if (queryLocalInterface instanceof AuthCallbacks) {
                                                        callbacks = (AuthCallbacks) queryLocalInterface;
                                                    } else {
                                                        callbacks = new AuthCallbacksProxy(binder);
                                                    }
                                                }
                                                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                                                // k_2.i is applied to the request and then to the
                                                // callbacks before any request field is read.
                                                k_2.i(request);
                                                k_2.i(callbacks);
                                                // The session key is request.e. The same field is
                                                // read again as keyValue below, so the lookup, the
                                                // registration and the outgoing request all use one
                                                // key.
                                                String sessionKey = request.e;
                                                // Built once before the branch, so the attach path
                                                // and the register path hand the tracker the same
                                                // wrapper around the callbacks and the shared
                                                // logger.
                                                AuthCallbackWrapper wrapper = new AuthCallbackWrapper(callbacks, FirebaseAuthServiceImpl.logger);
                                                // The key counts as an existing session only when
                                                // the tracker's sessions map returns a non-null
                                                // value for it.
                                                if (service.verificationTracker.sessions.get(sessionKey) != null) {
                                                    hasSession = true;
                                                }
                                                // An existing session either takes the new callback or is dropped and restarted
                                                if (hasSession) {
                                                    // With a session present, request.w selects the
                                                    // path. If w is false, the new wrapper is attached
                                                    // to the running session and no request is sent. If
                                                    // w is true, the session is cleared and a fresh one
                                                    // is started below.
                                                    if (!request.w) {
                                                        service.verificationTracker.attach(wrapper, sessionKey);
                                                        // This break exits only the innermost switch.
                                                        // Control then drops through the enclosing defaults
                                                        // to writeNoException, so the caller still sees a
                                                        // successful transaction.
                                                        break;
                                                    } else {
                                                        // No break follows the clear, so execution continues
                                                        // into registration and a new outgoing request for
                                                        // the same key.
                                                        service.verificationTracker.clear(sessionKey);
                                                    }
                                                }
                                                // The timeout from request.v and the flag from
                                                // request.I are used twice: in shouldAttachHolder
                                                // and in the tracker registration.
                                                long timeout = request.v;
                                                boolean flag = request.I;
                                                String firstValue = request.d;
                                                String keyValue = request.e;
                                                String thirdValue = request.i;
                                                String fourthValue = request.H;
                                                String fifthValue = request.G;
                                                // k_2.e is applied to the key only here, after it
                                                // has already been used for the sessions lookup
                                                // above.
                                                k_2.e(keyValue);
                                                // Constructor arguments follow request fields d, e,
                                                // i, H and G in that order, where e is the session
                                                // key.
                                                StartPhoneVerificationRequest startRequest = new StartPhoneVerificationRequest(firstValue, keyValue, thirdValue, fourthValue, fifthValue);
                                                // The holder is filled from the tracker's data only
                                                // when shouldAttachHolder accepts this flag and
                                                // timeout. Otherwise the request is sent without
                                                // setting it.
                                                if (FirebaseAuthServiceImpl.shouldAttachHolder(flag, timeout)) {
                                                    startRequest.holder = new WebViewHolder(service.verificationTracker.getHolderData());
                                                }
                                                // Registration uses the key checked against sessions
                                                // above and happens before the client call. The
                                                // tracker entry is therefore recorded before the
                                                // request leaves.
                                                service.verificationTracker.register(sessionKey, wrapper, timeout, flag);
                                                AuthApiWrapper api = service.apiWrapper;
                                                VerificationTracker tracker = service.verificationTracker;
                                                // Carries the tracker, wrapper and key together, so
                                                // the result path can reach this session. The result
                                                // arrives through a ResultAdapter around it.
                                                TrackedVerificationCallback trackedCallback = new TrackedVerificationCallback(tracker, wrapper, sessionKey);
                                                ((AuthApiClient) api.client).startPhoneVerification(startRequest, new ResultAdapter(trackedCallback));
                                                break;
                                            }
                                            // Code 131 uses request.d as the token for
                                            // requestWithToken and request.e as the string that
                                            // StringRequestCallback carries along with the API
                                            // wrapper and callbacks.
                                            case 131: {
                                                zzlu request = ParcelHelper.readParcelable(parcel, zzlu.CREATOR);
                                                IBinder binder = parcel.readStrongBinder();
                                                if (binder != null) {
                                                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                                    if (queryLocalInterface instanceof AuthCallbacks) {
                                                        callbacks = (AuthCallbacks) queryLocalInterface;
                                                    } else {
                                                        callbacks = new AuthCallbacksProxy(binder);
                                                    }
                                                }
                                                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                                                k_2.i(request);
                                                k_2.i(callbacks);
                                                AuthApiWrapper api = service.apiWrapper;
                                                String token = request.d;
                                                String secondValue = request.e;
                                                AuthCallbackWrapper wrapper = new AuthCallbackWrapper(callbacks, FirebaseAuthServiceImpl.logger);
                                                // Both strings pass through k_2.e, token first,
                                                // before requestWithToken is called.
                                                k_2.e(token);
                                                k_2.e(secondValue);
                                                api.requestWithToken(token, new StringRequestCallback(api, secondValue, wrapper));
                                                break;
                                            }
                                            // Code 132 builds a TokenPhoneCredentialRequest from
                                            // request.e, the credential's d and e, and request.i.
                                            // It then sends it through requestWithToken, using
                                            // request.e again as the token.
                                            case 132: {
                                                zzkg request = ParcelHelper.readParcelable(parcel, zzkg.CREATOR);
                                                IBinder binder = parcel.readStrongBinder();
                                                if (binder != null) {
                                                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                                    if (queryLocalInterface instanceof AuthCallbacks) {
                                                        callbacks = (AuthCallbacks) queryLocalInterface;
                                                    } else {
                                                        callbacks = new AuthCallbacksProxy(binder);
                                                    }
                                                }
                                                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                                                k_2.i(request);
                                                k_2.i(callbacks);
                                                AuthApiWrapper api = service.apiWrapper;
                                                String firstValue = request.e;
                                                PhoneAuthCredential credential = request.d;
                                                // The credential object is dereferenced directly, so
                                                // a request whose d field is null throws
                                                // NullPointerException here.
                                                String credentialFirst = credential.d;
                                                String credentialSecond = credential.e;
                                                String thirdValue = request.i;
                                                // k_2.e sees the credential's e before its d, the
                                                // reverse of the order they are read in.
                                                k_2.e(credentialSecond);
                                                k_2.e(credentialFirst);
                                                TokenPhoneCredentialRequest phoneRequest = new TokenPhoneCredentialRequest(firstValue, credentialFirst, credentialSecond, thirdValue);
                                                String token = request.e;
                                                AuthCallbackWrapper wrapper = new AuthCallbackWrapper(callbacks, FirebaseAuthServiceImpl.logger);
                                                // PhoneRequestCallback holds the prebuilt
                                                // phoneRequest, so the token step runs before
                                                // anything else is done with that request.
                                                api.requestWithToken(token, new PhoneRequestCallback(api, phoneRequest, wrapper));
                                                break;
                                            }
                                            // Code 133 is the multi-factor counterpart of 130,
                                            // with the same attach, clear or start logic. The
                                            // session key comes from the PhoneMultiFactorInfo in
                                            // request.d rather than from request.e.
                                            case 133: {
                                                zzls request = ParcelHelper.readParcelable(parcel, zzls.CREATOR);
                                                IBinder binder = parcel.readStrongBinder();
                                                if (binder != null) {
                                                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                                    if (queryLocalInterface instanceof AuthCallbacks) {
                                                        callbacks = (AuthCallbacks) queryLocalInterface;
                                                    } else {
                                                        callbacks = new AuthCallbacksProxy(binder);
                                                    }
                                                }
                                                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                                                k_2.i(request);
                                                k_2.i(callbacks);
                                                // The key is field v of request.d, and a null
                                                // request.d makes this line throw
                                                // NullPointerException. The same field is read again
                                                // below as factorKey.
                                                String sessionKey = request.d.v;
                                                AuthCallbackWrapper wrapper = new AuthCallbackWrapper(callbacks, FirebaseAuthServiceImpl.logger);
                                                if (service.verificationTracker.sessions.get(sessionKey) != null) {
                                                    hasSession = true;
                                                }
                                                // An existing session either takes the new callback or is dropped and restarted
                                                if (hasSession) {
                                                    // The paths match code 130. Example: a session
                                                    // exists and w is false, so the wrapper is attached
                                                    // and the transaction ends. If w is true, the old
                                                    // session is cleared and a new request is started.
                                                    if (!request.w) {
                                                        service.verificationTracker.attach(wrapper, sessionKey);
                                                        // As in 130, this break still ends in a written
                                                        // reply and a true return.
                                                        break;
                                                    } else {
                                                        service.verificationTracker.clear(sessionKey);
                                                    }
                                                }
                                                long timeout = request.v;
                                                boolean flag = request.I;
                                                String firstValue = request.e;
                                                PhoneMultiFactorInfo factorInfo = request.d;
                                                String factorFirst = factorInfo.d;
                                                // Same value as sessionKey, since both are field v
                                                // of the same PhoneMultiFactorInfo.
                                                String factorKey = factorInfo.v;
                                                String thirdValue = request.i;
                                                String fourthValue = request.H;
                                                String fifthValue = request.G;
                                                k_2.e(factorKey);
                                                // Six arguments: request.e, the factor's d, the
                                                // factor's v key, then request fields i, H and G.
                                                StartMfaPhoneVerificationRequest startRequest = new StartMfaPhoneVerificationRequest(firstValue, factorFirst, factorKey, thirdValue, fourthValue, fifthValue);
                                                if (FirebaseAuthServiceImpl.shouldAttachHolder(flag, timeout)) {
                                                    startRequest.holder = new WebViewHolder(service.verificationTracker.getHolderData());
                                                }
                                                // Registration happens before the request is sent,
                                                // using the factor key, wrapper, timeout and flag.
                                                service.verificationTracker.register(sessionKey, wrapper, timeout, flag);
                                                AuthApiWrapper api = service.apiWrapper;
                                                VerificationTracker tracker = service.verificationTracker;
                                                // The result comes back through a
                                                // VerificationResultAdapter built with 0, where code
                                                // 130 uses a ResultAdapter.
                                                TrackedVerificationCallback trackedCallback = new TrackedVerificationCallback(tracker, wrapper, sessionKey);
                                                ((AuthApiClient) api.client).startMfaPhoneVerification(startRequest, new VerificationResultAdapter(trackedCallback, 0));
                                                break;
                                            }
                                            // Code 134 mirrors 132 without the token exchange and
                                            // without request.i. PhoneCredentialRequest goes
                                            // straight to sendPhoneCredential, with the result
                                            // routed through ApiResultCallback built with the API
                                            // wrapper, the callbacks wrapper and 6.
                                            case 134: {
                                                zzki request = ParcelHelper.readParcelable(parcel, zzki.CREATOR);
                                                IBinder binder = parcel.readStrongBinder();
                                                if (binder != null) {
                                                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                                    if (queryLocalInterface instanceof AuthCallbacks) {
                                                        callbacks = (AuthCallbacks) queryLocalInterface;
                                                    } else {
                                                        callbacks = new AuthCallbacksProxy(binder);
                                                    }
                                                }
                                                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                                                k_2.i(request);
                                                k_2.i(callbacks);
                                                AuthApiWrapper api = service.apiWrapper;
                                                String firstValue = request.e;
                                                PhoneAuthCredential credential = request.d;
                                                // As in 132, a null credential in request.d throws
                                                // NullPointerException at this dereference.
                                                String credentialFirst = credential.d;
                                                String credentialSecond = credential.e;
                                                k_2.e(credentialSecond);
                                                k_2.e(credentialFirst);
                                                PhoneCredentialRequest phoneRequest = new PhoneCredentialRequest(firstValue, credentialFirst, credentialSecond);
                                                AuthCallbackWrapper wrapper = new AuthCallbackWrapper(callbacks, FirebaseAuthServiceImpl.logger);
                                                ((AuthApiClient) api.client).sendPhoneCredential(phoneRequest, new ApiResultCallback(api, wrapper, 6));
                                                break;
                                            }
                                            // Code 135 builds an ActionCodeRequest from the
                                            // request's settings and two strings and sends it with
                                            // sendActionCode. The result reaches the callbacks
                                            // through WrappedResultCallback.
                                            case 135: {
                                                zzmc request = ParcelHelper.readParcelable(parcel, zzmc.CREATOR);
                                                IBinder binder = parcel.readStrongBinder();
                                                if (binder != null) {
                                                    queryLocalInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                                                    if (queryLocalInterface instanceof AuthCallbacks) {
                                                        callbacks = (AuthCallbacks) queryLocalInterface;
                                                    } else {
                                                        callbacks = new AuthCallbacksProxy(binder);
                                                    }
                                                }
                                                FirebaseAuthServiceImpl service = (FirebaseAuthServiceImpl) this;
                                                // Only the request goes through k_2.i here. The
                                                // callbacks are wrapped below without that step.
                                                k_2.i(request);
                                                ActionCodeSettings actionCodeSettings = request.i;
                                                String firstValue = request.d;
                                                String secondValue = request.e;
                                                k_2.e(firstValue);
                                                k_2.e(secondValue);
                                                // The settings pass through k_2.i after both strings
                                                // have gone through k_2.e.
                                                k_2.i(actionCodeSettings);
                                                // The constructor takes settings, then request.e,
                                                // then request.d, which puts e ahead of d, the
                                                // opposite of how they were read.
                                                ActionCodeRequest actionCodeRequest = new ActionCodeRequest(actionCodeSettings, secondValue, firstValue);
                                                AuthApiWrapper api = service.apiWrapper;
                                                AuthCallbackWrapper wrapper = new AuthCallbackWrapper(callbacks, FirebaseAuthServiceImpl.logger);
                                                ((AuthApiClient) api.client).sendActionCode(actionCodeRequest, new WrappedResultCallback(wrapper));
                                                break;
                                            }
                                            default:
                                                // Reached for every code none of the switches match,
                                                // such as 0, 30, 100, 110, 118, 125 or 136. No reply
                                                // is written, and the false result tells Binder the
                                                // code was not recognised.
                                                return false;
                                        }
                                }
                        }
                }
        }
        // Reached after every handled case, including the early-break attach paths of 130 and 133.
        // If a handler throws, this line is skipped and the exception leaves onTransact.
        parcel2.writeNoException();
        // True marks the transaction as handled, in contrast to the false returned for unknown
        // codes.
        return true;
    }
}
