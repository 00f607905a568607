/*
 * Turns one ProviderBean into Gson JSON for a Room column and back. Null is written as an empty
 * string. Null or empty text, or a Gson parse exception, is read back as null.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.brireno.librarydb.bean.batches.ProviderBean
import com.google.gson.Gson

class ProviderConvert {
    @TypeConverter
    fun objectToString(bean: ProviderBean?): String {
        if (bean == null) {
            return ""
        }
        var string: String = ""
        try {
            string = Gson().toJson(bean)
        } catch (e: Exception) {

        }

        return string
    }

    @TypeConverter
    fun stringToObject(value: String?): ProviderBean? {
        if (value.isNullOrEmpty()) {
            return null
        }
        return try {
            Gson().fromJson(value, ProviderBean::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
