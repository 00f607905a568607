/*
 * Holds a List<PilePicture> in one text column as Gson JSON. Null or empty lists are written as an
 * empty string. stringToObject also accepts null text, and it returns an empty ArrayList instead
 * of null.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.pile.PilePicture
import com.google.gson.Gson

class PilePictureConvert {
    @TypeConverter
    fun objectToString(list: List<PilePicture>?): String {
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
    fun stringToObject(value: String?): List<PilePicture> {
        if (value.isNullOrEmpty()) {
            return ArrayList()
        }
        return try {
            val listType = object : TypeToken<List<PilePicture?>?>() {}.type
            // If the stored text is the JSON literal null, Gson yields null and the elvis
            // substitutes an empty list.
            Gson().fromJson(value, listType) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
