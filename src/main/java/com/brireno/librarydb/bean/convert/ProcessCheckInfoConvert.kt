/*
 * Persists one ProcessCheckInfo as Gson JSON text. Null is written as an empty string.
 * stringToObject takes non-null text and returns null for empty text or text Gson cannot parse.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.brireno.librarydb.bean.process.ProcessCheckInfo
import com.google.gson.Gson

class ProcessCheckInfoConvert {
    @TypeConverter
    fun objectToString(info: ProcessCheckInfo?): String {
        if (info == null) {
            return ""
        }
        var string: String = ""
        try {
            string = Gson().toJson(info)
        } catch (e: Exception) {

        }

        return string
    }

    @TypeConverter
    fun stringToObject(value: String): ProcessCheckInfo? {
        if (value.isEmpty()) {
            return null
        }
        return try {
            Gson().fromJson(value, ProcessCheckInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
