package app.model

data class ComicTitle(
    val key: String,
    val title: String,
    val imageUrl: String,
    val recoversAt: Long?,
    val lastReadAt: Long?,
    val visibleInHistory: Boolean,
) {
    /**
     * The printed label is ComicTitle; null recoversAt or lastReadAt print as null.
     */
    override fun toString(): String {
        return "ComicTitle(key=$key, title=$title, imageUrl=$imageUrl, recoversAt=$recoversAt, lastReadAt=$lastReadAt, visibleInHistory=$visibleInHistory)"
    }
}
