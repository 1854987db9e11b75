/*
 * Dialog button handler that retries after a detail error. The error must be a
 * DetailError.RecoveryError, or the cast throws. When it came from loading the detail, the episode
 * detail is fetched again; otherwise recovery runs.
 */
package app.comicdetail.items

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import jp.melnetor.ui.comic.detail.ComicDetailActivity
import jp.melnetor.ui.comic.detail.DetailError
import jp.melnetor.ui.comic.detail.recovery
import kotlinx.coroutines.launch

class ErrorRetryListener(
    val activity: ComicDetailActivity,
    val error: DetailError
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when {
            (error as DetailError.RecoveryError).fromGetDetail -> activity.viewModel.getEpisodeDetail()
            else -> activity.lifecycleScope.launch {
                activity.viewModel.recovery(false)
            }
        }
    }
}
