// Stand-in for Firebase Auth's FirebaseAuthActionCodeException (firebase-auth is not served).
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FirebaseAuthActionCodeException extends FirebaseAuthException {
    public FirebaseAuthActionCodeException(@NonNull String errorCode, @NonNull String detailMessage) {
        super(errorCode, detailMessage);
    }
}
