/*
 * Stores a List<PileTypePoint> as Gson JSON text. A null or empty list is written as an empty
 * string. Reading takes non-null text, and empty or unparseable text gives an empty list.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.pile.PileTypePoint
import com.google.gson.Gson

class PileTypePointConvert {
    @TypeConverter
    fun objectToString(list: List<PileTypePoint>?): String {
        if (list == null || list.isEmpty()) {
            return ""
        }
        var string: String = ""
        try {
            string = Gson().toJson(list)
        } catch (e: Exception) {

        }

        return string
    }

    @TypeConverter
    fun stringToObject(value: String): List<PileTypePoint> {
        if (value.isEmpty()) {
            return ArrayList()
        }
        return try {
            // The TypeToken keeps PileTypePoint as the element type, so elements are not left as
            // generic maps.
            val listType = object : TypeToken<List<PileTypePoint?>?>() {}.type
            Gson().fromJson(value, listType) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
