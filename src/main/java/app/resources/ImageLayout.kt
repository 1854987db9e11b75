package app.resources

/**
 * The image server's "position" values, looked up by their 1-based position.
 */
object ImageLayout {
    private val positionValues = listOf("center", "top", "right", "bottom", "left")

    fun positionValue(position: Int): String = positionValues[position - 1]
}
