/*
 * Date pattern strings that DateFormats applies to its per-thread formatter.
 */
package app.reward

enum class DateFormatPattern(val pattern: String) {
    YYYYMD_JP("yyyy年M月d日"),
    YYYYMMDD_DOT("yyyy.MM.dd"),
    MD_HH_MM("M/d HH:mm"),
    MD_JP("M月d日");
}
