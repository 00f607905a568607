/*
 * Converts a list of QuestionLog to Gson JSON text for one Room column and back. A null list and
 * an empty list are both stored as an empty string, so both read back as an empty list and never
 * as null.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.check.QuestionLog
import com.google.gson.Gson

class QuestionLogConvert {
    @TypeConverter
    fun objectToString(list: List<QuestionLog>?): String {
        if (list.isNullOrEmpty()) {
            return ""
        }
        var string = ""
        // If Gson throws, the method still returns the empty string set just above.
        try {
            string = Gson().toJson(list)
        } catch (ignored: Exception) {

        }

        return string
    }

    @TypeConverter
    fun stringToObject(value: String): List<QuestionLog> {
        if (value.isNullOrEmpty()) {
            return ArrayList()
        }
        var list: List<QuestionLog>
        try {
            // The anonymous TypeToken subclass keeps List<QuestionLog> at runtime, so Gson builds
            // QuestionLog elements.
            val listType = object : TypeToken<List<QuestionLog>>(





            ) {

            }.type
            list = Gson().fromJson(value, listType)
        } catch (e: Exception) {
            list = ArrayList()
        }
        return list
    }

}
