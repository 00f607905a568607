/*
 * Converts a List<Acceptor> to Gson JSON for a Room column and back. Null and empty lists are both
 * saved as an empty string, so reading either gives an empty list, never null.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.process.Acceptor
import com.google.gson.Gson

class ProcessAcceptorConvert {
    @TypeConverter
    fun objectToString(list: List<Acceptor>?): String {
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
    fun stringToObject(value: String): List<Acceptor> {
        if (value.isEmpty()) {
            return ArrayList()
        }
        return try {
            val listType = object : TypeToken<List<Acceptor?>?>() {}.type
            // Gson gives null for the JSON text null, and the elvis turns that into an empty list.
            Gson().fromJson(value, listType) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
