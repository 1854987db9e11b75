/*
 * A SearchView that is always expanded, with a fixed query hint and no magnifier icon; the
 * one-argument constructor supplies the searchViewStyle theme attribute.
 */
package jp.melnetor.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import jp.melnetor.R

class AppSearchView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : SearchView(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null, R.attr.searchViewStyle)

    init {
        setQueryHint(context.getString(R.string.search_view_query_hint))
        setIconifiedByDefault(false)
        // The magnifier icon is set to GONE so it takes no space, and its drawable is cleared.
        findViewById<ImageView>(R.id.search_mag_icon).apply {
            visibility = View.GONE
            setImageDrawable(null)
        }
    }
}
