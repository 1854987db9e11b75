/*
 * Groupie row that shows a comic's introduction text, with a stable id taken from the text's
 * hashCode, so identical texts share an id. The expand button is wired when the view holder is
 * created, and bind only pushes the text into the binding.
 */
package app.comicdetail.items

import android.view.View
import android.widget.TextView
import app.databinding.IntroductionBinding
import jp.melnetor.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class IntroductionItem(val introduction: String) : BindableItem<IntroductionBinding>(introduction.hashCode().toLong()) {
    override fun initializeViewBinding(view: View): IntroductionBinding {
        return IntroductionBinding.bind(view)
    }

    override fun createViewHolder(
        itemView: View
    ): GroupieViewHolder<IntroductionBinding> {
        val introductionTextView: TextView = itemView.findViewById(R.id.introduction_text)
        val openButton = itemView.findViewById<View>(R.id.introduction_open_button)
        // Attached once per view holder at creation rather than on each bind, so the listener
        // keeps the views of this holder.
        openButton.setOnClickListener(IntroductionExpandListener(openButton, this, introductionTextView))
        // The superclass builds the holder around the binding returned by initializeViewBinding.
        return super.createViewHolder(itemView)
    }

    override fun bind(viewBinding: IntroductionBinding, position: Int) {
        viewBinding.apply {
            setIntroduction(this@IntroductionItem.introduction)
            executePendingBindings()
        }
    }

    override fun getLayout(): Int = R.layout.list_item_introduction

    /**
     * Only the text is compared, so two items with the same introduction count as unchanged.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is IntroductionItem && other.introduction == introduction
    }
}
