package app.auth

/** How the current user is signed in. */
enum class AuthProvider {
    NONE,
    EMAIL,
    CUSTOM_TOKEN,
}
