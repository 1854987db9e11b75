// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not served by Maven Central): a plain sign-in
// service in this process with the members the app calls. signInWithCustomToken signs in with the custom
// token that the stand-in API server hands out at create_user; the user id is derived from that token, so
// the same token always signs in the same user. Results come back as real Tasks (play-services-tasks).
// Email-link sign-in sends no mail: sendSignInLinkToEmail records the link it would mail (getSentLink reads
// it, as a mailbox would): the action link /__/auth/action on the continue URL's host, with mode, oobCode and
// continueUrl; signInWithEmailLink or a link credential accepts that link once, for that email.
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;
    /** Links sent and not yet used: oobCode to email. */
    private final Map<String, String> pendingCodes = new ConcurrentHashMap<>();
    /** The last link sent to each email. */
    private final Map<String, String> sentLinks = new ConcurrentHashMap<>();
    /** Email accounts: email to uid. */
    private final Map<String, String> emailAccounts = new ConcurrentHashMap<>();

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
        try {
            consumeLink(email, emailLink);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        String uid = emailAccounts.get(email);
        if (uid == null) {
            uid = UUID.nameUUIDFromBytes(("email:" + email).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            emailAccounts.put(email, uid);
        }
        return Tasks.forResult(new AuthResult(setUser(new FirebaseUser(uid, email, true))));
    }

    @NonNull
    public Task<Void> sendSignInLinkToEmail(@NonNull String email, @NonNull ActionCodeSettings settings) {
        if (!isEmail(email)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        }
        if (settings.getUrl() == null || !settings.canHandleCodeInApp()) {
            return Tasks.forException(new FirebaseAuthException(
                    "ERROR_ARGUMENT_ERROR", "An email link needs a continue URL and handleCodeInApp."));
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        pendingCodes.put(code, email);
        // The action link, on the continue URL's host, as the mail hands it to the app.
        Uri continueUrl = Uri.parse(settings.getUrl());
        sentLinks.put(email, new Uri.Builder().scheme(continueUrl.getScheme()).encodedAuthority(continueUrl.getEncodedAuthority())
                .path("/__/auth/action")
                .appendQueryParameter("mode", "signIn")
                .appendQueryParameter("oobCode", code)
                .appendQueryParameter("continueUrl", settings.getUrl())
                .build().toString());
        return Tasks.forResult(null);
    }

    /** The link last "mailed" to this address, or null: what the user would open from the mail. */
    @Nullable
    public String getSentLink(@NonNull String email) {
        return sentLinks.get(email);
    }

    @NonNull
    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(@NonNull String email) {
        if (!isEmail(email)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        }
        List<String> methods = emailAccounts.containsKey(email)
                ? Collections.singletonList("emailLink") : new ArrayList<>();
        return Tasks.forResult(() -> methods);
    }

    public boolean isSignInWithEmailLink(@NonNull String link) {
        Uri uri = Uri.parse(link);
        return uri.isHierarchical() && "signIn".equals(uri.getQueryParameter("mode"))
                && uri.getQueryParameter("oobCode") != null;
    }

    /** Accepts a sent link once, for the email it was sent to. */
    void consumeLink(String email, String emailLink) throws FirebaseAuthException {
        String code = isSignInWithEmailLink(emailLink) ? Uri.parse(emailLink).getQueryParameter("oobCode") : null;
        String sentTo = code == null ? null : pendingCodes.get(code);
        if (sentTo == null) {
            throw new FirebaseAuthActionCodeException(
                    "ERROR_INVALID_ACTION_CODE", "The link is malformed, expired or has already been used.");
        }
        if (!sentTo.equals(email)) {
            throw new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_EMAIL", "The email does not match the one the link was sent to.");
        }
        pendingCodes.remove(code);
    }

    /** Adds the email to the user's account, unless another account holds it. */
    FirebaseUser linkEmail(FirebaseUser user, String email) throws FirebaseAuthException {
        String owner = emailAccounts.putIfAbsent(email, user.getUid());
        if (owner != null && !owner.equals(user.getUid())) {
            throw new FirebaseAuthUserCollisionException(
                    "ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
        }
        return setUser(new FirebaseUser(user.getUid(), email, true));
    }

    private FirebaseUser setUser(FirebaseUser user) {
        currentUser = user;
        notifyListeners();
        return user;
    }

    private static boolean isEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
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
}
