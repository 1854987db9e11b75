package app.deleteaccount

import androidx.appcompat.app.AlertDialog
import jp.melnetor.ui.mypage.deleteaccount.MyPageDeleteAccountFragment

/** The deletion screen's progress dialog, under the name its event collector gives it. */
internal var MyPageDeleteAccountFragment.binding: AlertDialog?
    get() = dialog
    set(value) {
        dialog = value
    }
