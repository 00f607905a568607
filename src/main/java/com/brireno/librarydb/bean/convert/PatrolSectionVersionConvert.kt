/*
 * Converts a single PatrolSectionVersion to Gson JSON for Room and back. Null becomes an empty
 * string. On reading, null or empty text, or a Gson parse exception, produces null.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.brireno.librarydb.bean.patrol.PatrolSectionVersion
import com.google.gson.Gson

class PatrolSectionVersionConvert {
    @TypeConverter
    fun objectToString(version: PatrolSectionVersion?): String {
        if (version == null) {
            return ""
        }
        var string = ""
        try {
            string = Gson().toJson(version)
        } catch (e: Exception) {

        }

        return string
    }

    @TypeConverter
    fun stringToObject(value: String?): PatrolSectionVersion? {
        if (value.isNullOrEmpty()) {
            return null
        }
        return try {
            Gson().fromJson(value, PatrolSectionVersion::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
