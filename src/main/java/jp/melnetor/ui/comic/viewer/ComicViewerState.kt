/*
 * Error states for the viewer: a failed read check with its cause, or a failed episode-detail
 * load.
 */
package jp.melnetor.ui.comic.viewer

import read.ReadError

sealed class ComicViewerState {
    data class ReadCheckError(val message: String, val readError: ReadError): ComicViewerState()
    data class EpisodeDetailError(val message: String = "リトライしますか？"): ComicViewerState()
}
