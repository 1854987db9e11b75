package router

import app.navigation.AnnounceNavigator

/** The sign-up screen's name for the router that opens a web page (webview.WebViewRouter implements it). */
typealias WebViewRouter = AnnounceNavigator
