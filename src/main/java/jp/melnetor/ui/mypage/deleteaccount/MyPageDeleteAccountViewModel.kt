package jp.melnetor.ui.mypage.deleteaccount

/** The local wipe's name for the deletion screen's view model. */
typealias MyPageDeleteAccountViewModel = DeleteAccountViewModel
