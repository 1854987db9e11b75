/*
 * Row showing the ticket status text with a help button, which on first view also opens the comic
 * detail tutorial highlighting the ticket image and help button. The item id is the text's hash,
 * so a changed text becomes a new item. The help listener and tutorial hook are attached in
 * createViewHolder, so they run once per view holder rather than on every bind.
 */
package app.comicdetail.items

import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.FragmentManager
import appprefs.TutorialStore
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import app.databinding.TicketTitleBinding
import app.reward.findActivity
import jp.melnetor.R
import jp.melnetor.ui.tutorial.HollowOut
import jp.melnetor.ui.tutorial.TutorialDialogFragment
import jp.melnetor.ui.tutorial.TutorialType
import kotlin.math.max

class TicketStatusItem(
    private val ticketStatusText: String,
    private val fragmentManager: FragmentManager,
    private val tutorialPreferences: TutorialStore,
    private val onHelpButtonClicked: () -> Unit,
) : BindableItem<TicketTitleBinding>(
    ticketStatusText.hashCode().toLong()
) {
    override fun getLayout(): Int = R.layout.list_item_ticket_status

    override fun initializeViewBinding(view: View): TicketTitleBinding = TicketTitleBinding.bind(view)

    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is TicketStatusItem && ticketStatusText == other.ticketStatusText

    override fun bind(viewBinding: TicketTitleBinding, position: Int) {
        // Applies the pending binding now, so the text is set before the row is measured.
        viewBinding.setText(ticketStatusText)
        viewBinding.executePendingBindings()
    }

    override fun createViewHolder(itemView: View): GroupieViewHolder<TicketTitleBinding> {
        itemView.findViewById<View>(R.id.help_button).setOnClickListener { onHelpButtonClicked() }
        if (!tutorialPreferences.isComicDetailSeen) {
            // Waiting until just before the first draw ensures layout is done and the drawing
            // rects have real sizes.
            itemView.doOnPreDraw { view ->
                val contentView = itemView.context
                    .findActivity()
                    .findViewById<ViewGroup>(R.id.fragment_container_view)
                val imageRect = Rect()
                val imageHelpRect = Rect()
                val imageView = view.findViewById<View>(R.id.ticket_image)
                val buttonView = view.findViewById<View>(R.id.help_button)
                imageView.getDrawingRect(imageRect)
                buttonView.getDrawingRect(imageHelpRect)
                // Converts each rect from its own view's coordinates into those of the fragment
                // container, where the tutorial overlay cuts its holes.
                contentView.offsetDescendantRectToMyCoords(imageView, imageRect)
                contentView.offsetDescendantRectToMyCoords(buttonView, imageHelpRect)
                // The ticket circle is half the larger side plus 10dp: a 48x40 px image at density
                // 2 gives 24 + 20 = 44 px; the help circle gets no padding.
                val tutorialType = TutorialType.ComicDetail(
                    hollowOutTicket = HollowOut.Circle(
                        imageRect.run {
                            max(width(), height()) / 2 + TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
                            ).toInt()
                        },
                        imageRect,
                    ),
                    hollowOutHelp = HollowOut.Circle(
                        imageHelpRect.run { max(width(), height()) / 2 },
                        imageHelpRect,
                    )
                )
                // The tag check keeps a second tutorial dialog from stacking when another holder
                // is created while one is showing.
                if (fragmentManager.findFragmentByTag("tutorial") == null) {
                    TutorialDialogFragment().apply {
                        arguments = bundleOf("args_tutorial_type" to tutorialType)
                    }.show(fragmentManager, "tutorial")
                }
            }
        }
        return super.createViewHolder(itemView)
    }
}
