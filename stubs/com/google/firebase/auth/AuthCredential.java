// Stand-in for Firebase Auth's AuthCredential (firebase-auth is not served): a provider's credential; an
// email-link credential also holds the email and the link.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    private final String email;
    private final String emailLink;

    AuthCredential(String provider, String email, String emailLink) {
        this.provider = provider;
        this.email = email;
        this.emailLink = emailLink;
    }

    public String getProvider() {
        return provider;
    }

    String getEmail() {
        return email;
    }

    String getEmailLink() {
        return emailLink;
    }
}
