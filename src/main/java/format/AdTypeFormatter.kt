package format

import android.view.View
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener

/** The profile list's tap listener: a tap on a row goes to the row when it takes taps itself. */
class AdTypeFormatter : OnItemClickListener {
    override fun onItemClick(item: Item<*>, view: View) {
        (item as? View.OnClickListener)?.onClick(view)
    }
}
