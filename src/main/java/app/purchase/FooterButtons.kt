package app.purchase

/**
 * The buttons of the coin screen's footer.
 */
enum class FooterButtons {
    PAYMENT_SERVICES_ACT,
    SPECIFIED_COMMERCIAL_TRANSACTION_ACT,
    RETRY_PURCHASE
}
