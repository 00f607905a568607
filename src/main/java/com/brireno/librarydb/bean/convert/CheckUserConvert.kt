/*
 * Turns a CheckUser into JSON text and back with a new Gson for each call. Null, empty text or any
 * Exception maps to "" or null.
 */
package com.brireno.librarydb.bean.convert

import com.brireno.librarydb.bean.check.CheckUser
import com.google.gson.Gson

class CheckUserConvert {

    fun objectToString(bean: CheckUser?): String {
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


    fun stringToObject(value: String?): CheckUser? {
        val bean: CheckUser?
        if (value.isNullOrEmpty()) {
            return null
        }
        try {
            bean = Gson().fromJson(value, CheckUser::class.java)
        } catch (e: Exception) {
            return null
        }
        return bean
    }
}
