package app.comic.ui

/**
 * Callback interface that receives the selected EpisodeReadType.
 */
interface ReadTypeCallback {
    
    fun onReadTypeSelected(readType: EpisodeReadType)
}
