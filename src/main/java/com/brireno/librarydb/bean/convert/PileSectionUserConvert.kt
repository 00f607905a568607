/*
 * Writes a List<PileSectionUser> as Gson JSON and reads it back for Room. An empty string is the
 * stored form for both a null and an empty list, and it reads back as an empty list.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.pile.PileSectionUser
import com.google.gson.Gson

class PileSectionUserConvert {
    @TypeConverter
    fun objectToString(list: List<PileSectionUser>?): String {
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
    fun stringToObject(value: String): List<PileSectionUser> {
        if (value.isEmpty()) {
            return ArrayList()
        }
        return try {
            val listType = object : TypeToken<List<PileSectionUser?>?>() {}.type
            // Parse failures and a null parse result both fall back to a new empty ArrayList.
            Gson().fromJson(value, listType) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
