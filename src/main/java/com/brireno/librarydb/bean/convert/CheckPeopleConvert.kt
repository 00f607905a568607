/*
 * Turns a single CheckPeopleBean into JSON text and back, with a fresh Gson for each call. Null,
 * empty text or any Exception maps to "" or null.
 */
package com.brireno.librarydb.bean.convert

import com.brireno.librarydb.bean.check.CheckPeopleBean
import com.google.gson.Gson

class CheckPeopleConvert {

    fun objectToString(bean: CheckPeopleBean?): String {
        val json: String
        if (bean == null) {
            return ""
        }
        try {
            json = Gson().toJson(bean)
        } catch (e: Exception) {
            return ""
        }
        return json
    }


    fun stringToObject(value: String?): CheckPeopleBean? {
        val bean: CheckPeopleBean?
        if (value.isNullOrEmpty()) {
            return null
        }
        try {
            bean = Gson().fromJson(value, CheckPeopleBean::class.java)
        } catch (e: Exception) {
            return null
        }
        return bean
    }
}
