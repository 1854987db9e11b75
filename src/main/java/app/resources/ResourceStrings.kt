package app.resources

/**
 * The image server's "fit" values, looked up by their 1-based position.
 */
object ResourceStrings {
    private val fitValues = listOf("cover", "contain", "fill", "inside", "outside")

    fun fitValue(position: Int): String = fitValues[position - 1]
}
