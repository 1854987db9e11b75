package app.menu

/** The settings screen names the my-page menu row [app.mypage.top.MyPageItem] MenuRowItem. */
typealias MenuRowItem = app.mypage.top.MyPageItem
