/*
 * Contract for a comic detail tutorial flag that can be marked and read.
 */
package appprefs

interface TutorialStore {
    fun markComicDetailSeen()

    val isComicDetailSeen: Boolean
}
