/*
 * Serializes a list of Evaluator to Gson JSON text for Room and parses it back. Null and empty
 * lists share the empty-string form, so both come back as an empty list.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.template.Evaluator
import com.google.gson.Gson

class TemplateEvaluatorConvert {
    @TypeConverter
    fun objectToString(list: List<Evaluator>?): String {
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
    fun stringToObject(value: String): List<Evaluator> {
        if (value.isNullOrEmpty()) {
            return ArrayList()
        }
        var list: List<Evaluator>
        try {
            // Capturing List<Evaluator> in a TypeToken lets Gson create Evaluator elements.
            val listType = object : TypeToken<List<Evaluator>>(





            ) {

            }.type
            // A parse failure is caught below and turns into an empty list.
            list = Gson().fromJson(value, listType)
        } catch (e: Exception) {
            list = ArrayList()
        }
        return list
    }

}
