package app.menurow

/** The my-page top names the menu row and its model from this package. */
typealias MenuRowItem = app.mypage.top.MyPageItem
typealias MenuRowUiModel = app.menu.MenuRowUiModel
