// Stand-in for Firebase Auth's FirebaseAuthEmailException (firebase-auth is not served).
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FirebaseAuthEmailException extends FirebaseAuthException {
    public FirebaseAuthEmailException(@NonNull String errorCode, @NonNull String detailMessage) {
        super(errorCode, detailMessage);
    }
}
