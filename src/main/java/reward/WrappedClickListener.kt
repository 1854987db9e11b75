package reward

import android.view.View

/** Hands a button's clicks to the listener that a binding gives it. */
class WrappedClickListener(private val listener: View.OnClickListener) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.onClick(v)
    }
}
