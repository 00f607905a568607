/*
 * Saves a List<PatrolProblemLog> as Gson JSON text. Empty and null lists share the empty-string
 * form. stringToObject takes non-null text and returns an empty list for empty text or a parse
 * failure.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.patrol.PatrolProblemLog
import com.google.gson.Gson

class PatrolProblemLogConvert {
    @TypeConverter
    fun objectToString(list: List<PatrolProblemLog>?): String {
        if (list == null || list.isEmpty()) {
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
    fun stringToObject(value: String): List<PatrolProblemLog> {
        if (value.isEmpty()) {
            return ArrayList()
        }
        return try {
            val listType = object : TypeToken<List<PatrolProblemLog?>?>() {}.type
            // The TypeToken carries the PatrolProblemLog element type. The elvis covers Gson
            // returning null for the JSON text null.
            Gson().fromJson(value, listType) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
