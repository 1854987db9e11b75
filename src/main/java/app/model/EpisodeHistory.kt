/*
 * Holds one episode's readAt, nullable expiresAt, lastPage, int readType and purchased flag, keyed
 * by episodeId.
 */
package app.model

data class EpisodeHistory(
    @JvmField val episodeId: Int,
    @JvmField val readAt: Long,
    @JvmField val expiresAt: Long?,
    @JvmField val lastPage: Int,
    @JvmField val readType: Int,
    @JvmField val purchased: Boolean,
) {
    override fun toString(): String {
        // readType prints through EnumLabels.readTypeName, so 3 shows as COIN and unknown codes as
        // the text null.
        return "EpisodeHistory(episodeId=$episodeId, " +
                "readAt=$readAt, " +
                "expiresAt=$expiresAt, " +
                "lastPage=$lastPage, readType=${EnumLabels.readTypeName(readType)}, purchased=$purchased)"
    }
}
