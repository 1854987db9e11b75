/*
 * Value pairing a page index with whether scrolling there should animate.
 */
package app.comic.viewer

data class PagePosition(val position: Int, val isSmooth: Boolean)
