/*
 * Orders episodes by ascending episode number.
 */
package app.comicdetail.items

class EpisodeComparator : Comparator<EpisodeUiModel> {

    override fun compare(a: EpisodeUiModel, b: EpisodeUiModel): Int {
        return compareValues(a.episodeNumber, b.episodeNumber)
    }
}
