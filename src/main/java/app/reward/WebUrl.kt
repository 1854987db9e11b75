package app.reward

/**
 * The web pages that the app opens: each is a path from env.properties on the server that Env.apiDomain
 * names.
 */
class WebUrl {
    val termsOfService: String get() = page("termsOfService")
    val privacyPolicy: String get() = page("privacyPolicy")
    val help: String get() = page("help")
    val announcementDetail: String get() = page("announcementDetail")
    val commentGuideline: String get() = page("commentGuideline")
    val paymentServicesActUrl: String get() = page("paymentServicesActUrl")
    val specifiedCommercialTransactionActUrl: String get() = page("specifiedCommercialTransactionActUrl")

    private fun page(name: String) = Env.apiDomain() + Env.setting(name)
}
