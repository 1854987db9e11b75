package app.navigation

import webview.WebViewRouter

/** The router that opens a web page in the app's web view screen, as the sign-up screen's factory makes it. */
fun AnnounceNavigator(): AnnounceNavigator = WebViewRouter()
