/*
 * Saves a List<ProcessSectionUser> as Gson JSON text for Room. Empty and null lists share the
 * empty-string form. On reading, non-null text that is empty or fails to parse yields an empty
 * list.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.process.ProcessSectionUser
import com.google.gson.Gson

class ProcessSectionUserConvert {
    @TypeConverter
    fun objectToString(list: List<ProcessSectionUser>?): String {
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
    fun stringToObject(value: String): List<ProcessSectionUser> {
        if (value.isEmpty()) {
            return ArrayList()
        }
        return try {
            val listType = object : TypeToken<List<ProcessSectionUser?>?>() {}.type
            // The TypeToken keeps ProcessSectionUser as the element type, and the elvis covers a
            // null result from Gson.
            Gson().fromJson(value, listType) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
