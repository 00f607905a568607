/*
 * Keeps a List<ProcessProblemLog> in a single text column as Gson JSON. A null or empty list is
 * stored as an empty string. Empty or unparseable text reads back as an empty list.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.process.ProcessProblemLog
import com.google.gson.Gson

class ProcessProblemLogConvert {
    @TypeConverter
    fun objectToString(list: List<ProcessProblemLog>?): String {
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
    fun stringToObject(value: String): List<ProcessProblemLog> {
        if (value.isEmpty()) {
            return ArrayList()
        }
        return try {
            val listType = object : TypeToken<List<ProcessProblemLog?>?>() {}.type
            // The TypeToken supplies ProcessProblemLog as the element type. The elvis guards
            // against Gson returning null for the JSON text null.
            Gson().fromJson(value, listType) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
