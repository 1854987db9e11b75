package ab

import androidx.room.TypeConverter
import app.model.EnumLabels
import util.StateUtil

/**
 * Room type converter for EpisodeHistory.readType: the read-type code (1 to 4, 0 for none) is
 * stored as its lower-case label, as EpisodeHistoryListCall reads it back.
 */
class ReadTypeConverter {
    @TypeConverter
    fun fromReadType(readType: Int): String? =
        if (readType == 0) null else EnumLabels.payTypeNameLower(readType)

    @TypeConverter
    fun toReadType(label: String?): Int =
        StateUtil.payTypeCodes(4).firstOrNull { EnumLabels.payTypeNameLower(it) == label } ?: 0
}
