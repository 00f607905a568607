/*
 * Converts a List<String> to a JSON array string and back for Room. Null and empty lists are both
 * stored as an empty string, so they cannot be told apart after a round trip.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson

class ImagesConvert {
    @TypeConverter
    fun objectToString(list: List<String>?): String {
        if (list == null || list.isEmpty()) {
            return ""
        }
        // Stays empty if Gson throws, so a failed write is stored the same way as an empty list.
        var string: String = ""
        try {
            string = Gson().toJson(list)
        } catch (e: Exception) {

        }

        return string
    }

    @TypeConverter
    fun stringToObject(value: String): List<String> {
        if (value.isEmpty()) {
            return ArrayList()
        }
        return try {
            val listType = object : TypeToken<List<String?>?>() {}.type
            // Gson returns null for the literal JSON text null, so the elvis keeps the result a
            // non-null list.
            Gson().fromJson(value, listType) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
