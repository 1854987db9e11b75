// Stand-in for Firebase Auth's EmailAuthProvider (firebase-auth is not served): makes an email-link credential.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class EmailAuthProvider {
    private EmailAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredentialWithLink(@NonNull String email, @NonNull String emailLink) {
        return new AuthCredential("password", email, emailLink);
    }
}
