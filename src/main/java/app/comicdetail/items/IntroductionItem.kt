package app.comicdetail.items

import android.view.View
import android.widget.TextView
import app.databinding.IntroductionBinding
import jp.melnetor.R
import xf.g_2
import app.binding2.a_2
import app.binding2.b_2

/**
 * The long is the text's hash code, so equal texts always give the same value.
 */
class IntroductionItem(val introduction: String) : a_2<IntroductionBinding>(introduction.hashCode().toLong()) {
    override fun A(view: View): IntroductionBinding {
        return IntroductionBinding.bind(view)
    }

    override fun createViewHolder(
        itemView: View
    ): b_2<IntroductionBinding> {
        // The listener is bound once per view holder and captures this item together with that
        // view's text view.
        val introductionTextView: TextView = itemView.findViewById(R.id.introduction_text)
        val openButton = itemView.findViewById<View>(R.id.introduction_open_button)
        openButton.setOnClickListener(IntroductionExpandListener(openButton, this, introductionTextView))
        return super.createViewHolder(itemView)
    }

    override fun x(viewBinding: IntroductionBinding) {
        viewBinding.apply {
            setIntroduction(this@IntroductionItem.introduction)
            i()
        }
    }

    override fun r(): Int = R.layout.list_item_introduction

    /**
     * Matches when the introduction text is equal.
     */
    override fun t(other: g_2): Boolean {
        return other is IntroductionItem && other.introduction == introduction
    }
}
