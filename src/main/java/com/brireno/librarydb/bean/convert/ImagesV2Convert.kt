/*
 * Maps a List<ImageV2> to Gson JSON text and back for Room. Only null is written as an empty
 * string, so an empty list is stored as []. Null, blank or unparseable text reads back as an empty
 * list.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.pile.ImageV2
import com.google.gson.Gson

class ImagesV2Convert {
    @TypeConverter
    fun objectToString(list: List<ImageV2>?): String {
        if (list == null) {
            return ""
        }
        var string = ""
        try {
            string = Gson().toJson(list)
        } catch (e: Exception) {

        }

        return string
    }

    @TypeConverter
    fun stringToObject(value: String?): List<ImageV2> {
        // isBlank also treats whitespace-only text as absent, not only empty text.
        if (value == null || value.isBlank()) {
            return ArrayList()
        }
        return try {
            val listType = object : TypeToken<List<ImageV2?>>() {}.type
            Gson().fromJson(value, listType)
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
