package app.model

data class EpisodeHistory(
    val episodeId: Int,
    val readAt: Long,
    val expiresAt: Long?,
    val lastPage: Int,
    val readType: Int,
    val purchased: Boolean,
) {
    /**
     * readType prints as a name through readTypeName, so unknown codes show "null".
     */
    override fun toString(): String {
        return "EpisodeHistory(episodeId=$episodeId, " +
                "readAt=$readAt, " +
                "expiresAt=$expiresAt, " +
                "lastPage=$lastPage, readType=${EnumLabels.readTypeName(readType)}, purchased=$purchased)"
    }
}
