/*
 * Serializes a list of SectionUser to Gson JSON for Room and deserializes it back. Null and empty
 * lists are both stored as an empty string, which reads back as an empty list, so null does not
 * survive the round trip.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.patrol.SectionUser
import com.google.gson.Gson

class SectionUserConvert {
    @TypeConverter
    fun objectToString(list: List<SectionUser>?): String {
        if (list.isNullOrEmpty()) {
            return ""
        }
        var string = ""
        try {
            string = Gson().toJson(list)
        } catch (ignored: Exception) {

        }

        return string
    }

    @TypeConverter
    fun stringToObject(value: String): List<SectionUser> {
        if (value.isNullOrEmpty()) {
            return ArrayList()
        }
        var list: List<SectionUser>
        try {
            val listType = object : TypeToken<List<SectionUser>>(





            ) {

            }.type
            // Any parse error is swallowed and replaced by an empty list.
            list = Gson().fromJson(value, listType)
        } catch (e: Exception) {
            list = ArrayList()
        }
        return list
    }
}
