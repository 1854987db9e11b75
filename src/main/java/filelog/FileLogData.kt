/*
 * Carries one log entry: priority, source file name, line number and message text.
 */
package filelog

data class FileLogData(
    val priority: Int,
    val lineNumber: Int,
    val message: String,
    val fileName: String
) {
    override fun toString(): String =
        "FileLogData(priority=$priority, message=$message, fileName=$fileName, lineNumber=$lineNumber)"

    /**
     * Folds priority, message, fileName, then lineNumber with multiplier 31.
     */
    override fun hashCode(): Int {
        var result = priority
        result = result * 31 + message.hashCode()
        result = result * 31 + fileName.hashCode()
        return result * 31 + lineNumber
    }
}
