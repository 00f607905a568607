/*
 * Stores a PatrolProblemExtension as Gson JSON text and restores it. Null goes in as an empty
 * string. If Gson throws while writing, the empty string is kept, and that text later reads back
 * as null.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.brireno.librarydb.bean.patrol.PatrolProblemExtension
import com.google.gson.Gson

class PatrolExtensionConvert {
    @TypeConverter
    fun objectToString(extension: PatrolProblemExtension?): String {
        if (extension == null) {
            return ""
        }
        var string = ""
        try {
            string = Gson().toJson(extension)
        } catch (e: Exception) {
        }

        return string
    }

    @TypeConverter
    fun stringToObject(value: String?): PatrolProblemExtension? {
        if (value.isNullOrEmpty()) {
            return null
        }
        return try {
            Gson().fromJson(value, PatrolProblemExtension::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
