/*
 * Converts a list of PatrolSingleTemplate to Gson JSON for one Room column and back. A null or
 * empty list is written as an empty string. Reading an empty string, or text Gson cannot parse,
 * returns an empty list.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.patrol.PatrolSingleTemplate
import com.google.gson.Gson

class TemplateConvert {
    @TypeConverter
    fun objectToString(list: List<PatrolSingleTemplate>?): String {
        if (list.isNullOrEmpty()) {
            return ""
        }
        var string = ""
        try {
            // If toJson throws, the exception is dropped and the empty string assigned above is
            // returned.
            string = Gson().toJson(list)
        } catch (ignored: Exception) {

        }

        return string
    }

    @TypeConverter
    fun stringToObject(value: String): List<PatrolSingleTemplate> {
        if (value.isNullOrEmpty()) {
            return ArrayList()
        }
        var list: List<PatrolSingleTemplate>
        try {
            // The TypeToken subclass carries the full List<PatrolSingleTemplate> type to Gson.
            val listType = object : TypeToken<List<PatrolSingleTemplate>>(





            ) {

            }.type
            list = Gson().fromJson(value, listType)
        } catch (e: Exception) {
            list = ArrayList()
        }
        return list
    }

}
