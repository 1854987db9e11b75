/*
 * Shows the comic viewer's advertisement page and, each time the page resumes, decides whether to
 * show one review-request dialog. Dependencies are injected in onAttach. The activity-scoped
 * ComicViewerViewModel is handed to the data binding in onViewCreated. The dialog check reads
 * thresholds from reviewRequester.env and counters from reviewRequester.reviewRequestPreferences,
 * and hands button and dismiss handling to listener objects built around the same reviewRequester.
 */
package jp.melnetor.ui.comic.viewer.pages

import android.content.Context
import android.os.Bundle
import android.view.View
import dagger.android.support.AndroidSupportInjection
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.comic.viewer.ReviewRequestDismissListener
import app.comic.viewer.ReviewRequester
import app.comic.viewer.StoreOpenClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import jp.melnetor.R
import jp.melnetor.ui.comic.viewer.ComicViewerViewModel
import jp.melnetor.ui.comic.viewer.ComicViewerViewModelFactory
import ui.viewer.ViewerViewModelBinding

/**
 * ビューワーの広告ページ
 */
class ComicViewerAdFragment : Fragment(R.layout.fragment_comic_viewer_ad) {

    @Inject
    lateinit var viewModelFactory: ComicViewerViewModelFactory.Dependencies

    @Inject
    lateinit var reviewRequester: ReviewRequester

    /**
     * activityViewModels is lazy, so the factory first runs on access in onViewCreated, after
     * onAttach has injected the fields.
     */
    private val viewModel: ComicViewerViewModel by activityViewModels { ComicViewerAdFactory(this) }

    override fun onAttach(context: Context) {
        // Injection must come first so the @Inject fields are set before any later callback reads
        // them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        // レビューダイアログの表示条件を満たしているか確認し、条件を満たしていた場合だけ表示する。
        if (!reviewRequester.reviewDialogShown) {
            // Only the threshold whose index equals the shown count can match. For example, with
            // thresholds [3, 10], a shown count of 1 and 12 tickets used, i=0 fails the count
            // check and i=1 matches, so the second negative label is used.
            for ((i, numberOfDownload) in reviewRequester.env.reviewRequestDialogDownloadNumber.withIndex()) {
                if (reviewRequester.reviewRequestPreferences.ticketUsedCount >= numberOfDownload &&
                    reviewRequester.reviewRequestPreferences.reviewRequestDialogShownCount == i
                ) {
                    // Set before showing so later resumes skip the loop entirely and never stack a
                    // second dialog.
                    reviewRequester.reviewDialogShown = true
                    val negativeButtonText =
                        context.resources.getStringArray(R.array.review_request_dialog_negative_buttons)[i]
                    val builder = MaterialAlertDialogBuilder(context)
                    builder.setTitle(R.string.review_request_dialog_title)
                    builder.setMessage(R.string.review_request_dialog_message)
                    builder.setPositiveButton(
                        R.string.review_request_dialog_positive_button,
                        StoreOpenClickListener(reviewRequester, context)
                    )
                    builder.setNegativeButton(negativeButtonText, null)
                    builder.setOnDismissListener(ReviewRequestDismissListener(reviewRequester))
                    builder.setIcon(R.drawable.ic_dialog)
                    // Back and outside taps cannot close the dialog, so it only closes through one
                    // of its buttons.
                    builder.setCancelable(false)
                    builder.show()
                    break
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewerViewModelBinding.bind(view).apply {
            setLifecycleOwner(this@ComicViewerAdFragment.viewLifecycleOwner)
            setViewModel(this@ComicViewerAdFragment.viewModel)
        }
    }
}
