/*
 * Lists the kinds of page the comic viewer can show: comic images by URL, ad, announce,
 * recommendation and last pages.
 */
package jp.melnetor.ui.comic.viewer

sealed class ComicViewerPage{
    data class ComicPage(val url: String): ComicViewerPage()
    object AdPage: ComicViewerPage()
    object AnnouncePage: ComicViewerPage()
    object RecommendationPage: ComicViewerPage()
    object LastPage : ComicViewerPage()
}
