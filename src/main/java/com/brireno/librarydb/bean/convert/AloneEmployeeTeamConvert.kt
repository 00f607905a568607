/*
 * Turns a list of AloneEmployeesTeam into JSON text and back, using a fresh Gson for each call.
 * Empty input or any Exception gives an empty string or an empty list.
 */
package com.brireno.librarydb.bean.convert

import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.alone.AloneEmployeesTeam
import com.google.gson.Gson

class AloneEmployeeTeamConvert {

    fun objectToString(list: MutableList<AloneEmployeesTeam>?): String {
        val json: String
        // A null list and an empty list both write "", so both read back as an empty list.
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


    fun stringToObject(value: String): MutableList<AloneEmployeesTeam> {
        val list: MutableList<AloneEmployeesTeam>
        if (value.isEmpty()) {
            return ArrayList()
        }
        try {
            val type = object : TypeToken<MutableList<AloneEmployeesTeam>>() {}.type
            list = Gson().fromJson(value, type)
        } catch (e: Exception) {
            return ArrayList()
        }
        return list
    }


}
