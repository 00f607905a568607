/*
 * Stores one TemplateCheckInfo as Gson JSON text in a Room column and reads it back. Null is
 * written as an empty string, and an empty string reads back as null.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.brireno.librarydb.bean.template.TemplateCheckInfo
import com.google.gson.Gson

class TemplateCheckInfoConvert {
    @TypeConverter
    fun objectToString(info: TemplateCheckInfo?): String {
        return if (info == null) {
            ""
        } else try {
            Gson().toJson(info)
        } catch (e: Exception) {
            ""
        }
    }

    @TypeConverter
    fun stringToObject(value: String): TemplateCheckInfo? {
        // Unlike the list converters, an empty column gives null rather than an empty value, and a
        // parse error also gives null.
        return if (value.isEmpty()) {
            null
        } else try {
            Gson().fromJson(value, TemplateCheckInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
