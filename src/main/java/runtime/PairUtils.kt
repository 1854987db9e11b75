package runtime

/**
 * Pairs two strings.
 */
infix fun String.pairOf(that: String): Pair<String, String> = Pair(this, that)
