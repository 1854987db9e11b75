package app.reward

/**
 * The hashes that identify this app install to the server.
 */
interface ValueProvider {
    fun getAppId(): String

    fun getUrl(firebaseUserId: String): String
}
