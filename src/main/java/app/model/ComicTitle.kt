/*
 * Holds a comic's key, title and image URL, nullable recoversAt and lastReadAt longs, and a
 * visibleInHistory flag.
 */
package app.model

data class ComicTitle(
    @JvmField val key: String,
    @JvmField val title: String,
    @JvmField val imageUrl: String,
    @JvmField val recoversAt: Long?,
    @JvmField val lastReadAt: Long?,
    @JvmField val visibleInHistory: Boolean,
) {
    override fun toString(): String {
        // Null recoversAt or lastReadAt values print as the text null.
        return "ComicTitle(key=$key, title=$title, imageUrl=$imageUrl, recoversAt=$recoversAt, lastReadAt=$lastReadAt, visibleInHistory=$visibleInHistory)"
    }
}
