/*
 * Turns a list of DesignQstLog into JSON text and back with a new Gson for each call. Empty input
 * or any Exception gives "" or an empty list.
 */
package com.brireno.librarydb.bean.convert

import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.design.DesignQstLog
import com.google.gson.Gson

class DesignQstLogConvert {
    fun objectToString(list: MutableList<DesignQstLog>?): String {
        val json: String
        // A null list and an empty list both write "", and both read back as an empty list.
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


    fun stringToObject(value: String): MutableList<DesignQstLog> {
        val list: MutableList<DesignQstLog>
        if (value.isEmpty()) {
            return ArrayList()
        }
        try {
            val type = object : TypeToken<MutableList<DesignQstLog>>() {}.type
            list = Gson().fromJson(value, type)
        } catch (e: Exception) {
            return ArrayList()
        }
        return list
    }
}
