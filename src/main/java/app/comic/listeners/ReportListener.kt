/*
 * Receives the id of a comment the user wants reported.
 */
package app.comic.listeners

interface ReportListener {
	fun onReport(id: String)
}
