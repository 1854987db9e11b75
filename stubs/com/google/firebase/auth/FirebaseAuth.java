// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not served by Maven Central): a plain sign-in
// service in this process with the members the app calls. signInWithCustomToken signs in with the custom
// token that the stand-in API server hands out at create_user; the user id is derived from that token, so
// the same token always signs in the same user. Results come back as real Tasks (play-services-tasks).
// Email-link sign-in is not part of this stand-in yet: its members fail with ERROR_OPERATION_NOT_ALLOWED.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    @NonNull
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    @NonNull
    public Task<AuthResult> signInWithCustomToken(@NonNull String token) {
        if (token.trim().isEmpty()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_CUSTOM_TOKEN", "The custom token is empty."));
        }
        String uid = UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        FirebaseUser user = new FirebaseUser(uid, null, false);
        currentUser = user;
        notifyListeners();
        return Tasks.forResult(new AuthResult(user));
    }

    @NonNull
    public Task<AuthResult> signInWithEmailLink(@NonNull String email, @NonNull String emailLink) {
        return notAllowed();
    }

    @NonNull
    public Task<Void> sendSignInLinkToEmail(@NonNull String email, @NonNull ActionCodeSettings settings) {
        return notAllowed();
    }

    @NonNull
    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(@NonNull String email) {
        return notAllowed();
    }

    public boolean isSignInWithEmailLink(@NonNull String link) {
        return false;
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    /** As Firebase does, the listener is also called once, on the main thread, with the current state. */
    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) listener.onAuthStateChanged(this);
        });
    }

    public void removeAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        Handler main = new Handler(Looper.getMainLooper());
        for (AuthStateListener listener : listeners) {
            main.post(() -> listener.onAuthStateChanged(this));
        }
    }

    static <T> Task<T> notAllowed() {
        return Tasks.forException(new FirebaseAuthException(
                "ERROR_OPERATION_NOT_ALLOWED", "Email-link sign-in is not part of this stand-in."));
    }
}
