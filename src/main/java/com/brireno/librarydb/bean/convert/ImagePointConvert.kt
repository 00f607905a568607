/*
 * Lets Room persist a single ImagePoint as Gson JSON text. Null is written as an empty string. On
 * reading, null text, empty text and JSON that Gson cannot parse all come back as null.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.brireno.librarydb.bean.check.ImagePoint
import com.google.gson.Gson

class ImagePointConvert {
    @TypeConverter
    fun objectToString(point: ImagePoint?): String {
        if (point == null) {
            return ""
        }
        var string: String = ""
        try {
            string = Gson().toJson(point)
        } catch (e: Exception) {

        }

        return string
    }

    @TypeConverter
    fun stringToObject(value: String?): ImagePoint? {
        if (value.isNullOrEmpty()) {
            return null
        }
        return try {
            Gson().fromJson(value, ImagePoint::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
