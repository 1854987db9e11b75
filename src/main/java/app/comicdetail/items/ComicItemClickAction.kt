package app.comicdetail.items

import android.view.View

/**
 * What a tap on a recommended comic does, given its key and its view.
 */
typealias ComicItemClickAction = (comicKey: String, view: View) -> Unit
