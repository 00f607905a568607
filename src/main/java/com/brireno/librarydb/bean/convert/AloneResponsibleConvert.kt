package com.brireno.librarydb.bean.convert

import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.alone.AloneResponsible
import com.google.gson.Gson

class AloneResponsibleConvert {
    /**
     * Turns a list of AloneResponsible into JSON text and back, creating a new Gson for each call.
     * Empty input or any Exception gives "" or an empty list.
     */
    fun objectToString(list: MutableList<AloneResponsible>?): String {
        val json: String
        // Null and empty lists both become "", and stringToObject turns "" into an empty list, so
        // null does not survive a round trip.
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


    fun stringToObject(value: String): MutableList<AloneResponsible> {
        val list: MutableList<AloneResponsible>
        if (value.isEmpty()) {
            return ArrayList()
        }
        try {
            val type = object : TypeToken<MutableList<AloneResponsible>>() {}.type
            list = Gson().fromJson(value, type)
        } catch (e: Exception) {
            return ArrayList()
        }
        return list
    }
}
