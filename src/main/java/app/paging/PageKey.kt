package app.paging

/**
 * Initial and Exhausted both have a null token, so tell them apart by type.
 */
sealed class PageKey(val token: String?) {

    class Next(nextToken: String) : PageKey(nextToken)

    object Initial : PageKey(null)

    object Exhausted : PageKey(null)
}
