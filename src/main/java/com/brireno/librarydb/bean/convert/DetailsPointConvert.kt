/*
 * Turns a list of DetailsPoint into JSON text and back, using a fresh Gson for each call. Empty
 * input or any Exception gives "" or an empty list.
 */
package com.brireno.librarydb.bean.convert

import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.process.DetailsPoint
import com.google.gson.Gson

class DetailsPointConvert {

    fun objectToString(list: MutableList<DetailsPoint>?): String {
        val json: String
        // Null and empty lists both become "", which stringToObject reads back as an empty list.
        if (list == null || list.isEmpty()) {
            return ""
        }
        try {
            json = Gson().toJson(list)
        } catch (e: Exception) {
            return ""
        }
        return json
    }

    fun stringToObject(value: String): MutableList<DetailsPoint> {
        val list: MutableList<DetailsPoint>
        if (value.isEmpty()) {
            return ArrayList()
        }
        try {
            val type = object : TypeToken<MutableList<DetailsPoint>>() {}.type
            list = Gson().fromJson(value, type)
        } catch (e: Exception) {
            return ArrayList()
        }
        return list
    }
}
