package jp.melnetor.ui.mypage.announce

import app.paging.PaginationAdapter
import com.xwray.groupie.OnItemClickListener

/** The list's row click listener, as the announcement list sets it (Groupie's setOnItemClickListener). */
var PaginationAdapter.itemClickListener: OnItemClickListener?
    get() = null
    set(value) = setOnItemClickListener(value)
