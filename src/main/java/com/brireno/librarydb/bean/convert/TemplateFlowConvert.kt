/*
 * Keeps a list of Flow in a single Room column as Gson JSON text. Writing a null or empty list
 * gives an empty string, and reading an empty or unparsable string gives an empty list.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.template.Flow
import com.google.gson.Gson

class TemplateFlowConvert {
    @TypeConverter
    fun objectToString(list: List<Flow>?): String {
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
    fun stringToObject(value: String): List<Flow> {
        if (value.isNullOrEmpty()) {
            return ArrayList()
        }
        var list: List<Flow>
        try {
            // The TypeToken subclass keeps List<Flow> at runtime, so Gson builds Flow elements
            // rather than generic maps.
            val listType = object : TypeToken<List<Flow>>(





            ) {

            }.type
            list = Gson().fromJson(value, listType)
        } catch (e: Exception) {
            list = ArrayList()
        }
        return list
    }

}
