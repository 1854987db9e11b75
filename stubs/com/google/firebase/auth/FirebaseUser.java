// Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served): the signed-in user of the
// FirebaseAuth stand-in, with the members the app calls.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final boolean emailVerified;

    FirebaseUser(String uid, String email, boolean emailVerified) {
        this.uid = uid;
        this.email = email;
        this.emailVerified = emailVerified;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    @NonNull
    public Task<AuthResult> linkWithCredential(@NonNull AuthCredential credential) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        try {
            // Unlike Firebase, which links credentials of many providers, this stub rejects all
            // but email-link credentials and completes the task at once.
            if (credential.getEmailLink() == null) {
                throw new FirebaseAuthException("ERROR_OPERATION_NOT_ALLOWED", "Only email-link credentials can be linked.");
            }
            auth.consumeLink(credential.getEmail(), credential.getEmailLink());
            return Tasks.forResult(new AuthResult(auth.linkEmail(this, credential.getEmail())));
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
    }
}
