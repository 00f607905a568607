/*
 * Turns one PatrolCheckItemVersion into Gson JSON for a Room column and parses it back. Null is
 * written as an empty string, and null, empty or unparseable text is read back as null.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.brireno.librarydb.bean.patrol.PatrolCheckItemVersion
import com.google.gson.Gson

class PatrolCheckItemVersionConvert {
    @TypeConverter
    fun objectToString(version: PatrolCheckItemVersion?): String {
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
    fun stringToObject(value: String?): PatrolCheckItemVersion? {
        if (value.isNullOrEmpty()) {
            return null
        }
        return try {
            Gson().fromJson(value, PatrolCheckItemVersion::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
