/*
 * On click, reports RESULT_OK through the guideline fragment's result channel, then dismisses the
 * fragment.
 */
package app.comic.listeners

import android.app.Activity
import android.view.View
import jp.melnetor.ui.comic.comments.ComicCommentGuidelineFragment

class GuidelineDismissListener(val fragment: ComicCommentGuidelineFragment) : View.OnClickListener {
	override fun onClick(v: View) {
		fragment.resultChannel.onResult(Activity.RESULT_OK)
		fragment.dismiss()
	}
}
