/*
 * Converts the two closed-order summary list types to and from JSON text with Gson, so Room can
 * store each list in one string column and rebuild it when reading.
 */
package ru.bralator.service.data.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import ru.bralator.service.domain.models.repair_history.ClosedOrderLaborsShort
import ru.bralator.service.domain.models.repair_history.ClosedOrderSparePartsShort

class LaborsAndSparePartsTypeConverter {

    @TypeConverter
    fun fromClosedOrderLaborsShortListToString(value: List<ClosedOrderLaborsShort>): String {
        return Gson().toJson(value, object : TypeToken<List<ClosedOrderLaborsShort>>() {}.type)
            .toString()
    }

    @TypeConverter
    fun fromStringToClosedOrderLaborsShortList(value: String): List<ClosedOrderLaborsShort> {
        // The TypeToken subclass keeps the element type that erasure would drop; without it Gson
        // would return maps instead of ClosedOrderLaborsShort objects, and malformed JSON makes
        // fromJson throw.
        return Gson().fromJson(value, object : TypeToken<List<ClosedOrderLaborsShort>>() {}.type)
    }

    @TypeConverter
    fun fromClosedOrderSparePartsShortListToString(value: List<ClosedOrderSparePartsShort>): String {
        return Gson().toJson(value, object : TypeToken<List<ClosedOrderSparePartsShort>>() {}.type)
            .toString()
    }

    @TypeConverter
    fun fromStringToClosedOrderSparePartsShortList(value: String): List<ClosedOrderSparePartsShort> {
        // Same element-type capture as for labors, here for spare-part summaries.
        return Gson().fromJson(
            value,
            object : TypeToken<List<ClosedOrderSparePartsShort>>() {}.type
        )
    }
}
