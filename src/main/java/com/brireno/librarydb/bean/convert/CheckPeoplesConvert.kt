/*
 * Turns a list of CheckPeopleBean into JSON text and back, creating a new Gson for each call.
 * Empty input or any Exception yields "" or an empty list.
 */
package com.brireno.librarydb.bean.convert

import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.check.CheckPeopleBean
import com.google.gson.Gson

class CheckPeoplesConvert {
    fun objectToString(list: MutableList<CheckPeopleBean>?): String {
        val json: String
        // Null and empty lists both write "", and "" reads back as an empty list, so null becomes
        // empty after a round trip.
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


    fun stringToObject(value: String): MutableList<CheckPeopleBean> {
        val list: MutableList<CheckPeopleBean>
        if (value.isEmpty()) {
            return ArrayList()
        }
        try {
            val type = object : TypeToken<MutableList<CheckPeopleBean>>() {}.type
            list = Gson().fromJson(value, type)
        } catch (e: Exception) {
            return ArrayList()
        }
        return list
    }
}
