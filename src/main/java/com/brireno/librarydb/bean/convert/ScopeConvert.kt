/*
 * Turns a list of Scope into Gson JSON text for a Room column and parses it back. Null or empty
 * lists are written as an empty string. An empty string or unparsable text reads back as an empty
 * list.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.patrol.Scope
import com.google.gson.Gson

class ScopeConvert {

    @TypeConverter
    fun objectToString(list: List<Scope>?): String {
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
    fun stringToObject(value: String): List<Scope> {
        if (value.isNullOrEmpty()) {
            return ArrayList()
        }
        var list: List<Scope>
        try {
            // Subclassing TypeToken captures List<Scope>, so Gson builds Scope elements instead of
            // generic maps.
            val listType = object : TypeToken<List<Scope>>(





            ) {

            }.type
            list = Gson().fromJson(value, listType)
        } catch (e: Exception) {
            list = ArrayList()
        }
        return list
    }
}
