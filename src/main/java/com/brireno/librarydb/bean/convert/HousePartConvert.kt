/*
 * Stores a List<Part> in one Room text column as Gson JSON and rebuilds it when read. A null or
 * empty list is written as an empty string, and that empty string reads back as an empty list.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.alone.Part
import com.google.gson.Gson

class HousePartConvert {
    @TypeConverter
    fun objectToString(list: List<Part>?): String {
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
    fun stringToObject(value: String): List<Part> {
        if (value.isEmpty()) {
            return ArrayList()
        }
        return try {
            // The anonymous TypeToken subclass keeps the Part element type at runtime, so Gson
            // builds Part objects rather than generic maps.
            val listType = object : TypeToken<List<Part?>?>() {}.type
            Gson().fromJson(value, listType) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
