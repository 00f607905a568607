/*
 * Turns a CheckDetail into JSON text and back, using a fresh Gson for each call. Null, empty text
 * or any Exception maps to "" or null.
 */
package com.brireno.librarydb.bean.convert

import com.brireno.librarydb.bean.check.CheckDetail
import com.google.gson.Gson

class CheckDetailConvert {

    fun objectToString(bean: CheckDetail?): String {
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


    fun stringToObject(value: String?): CheckDetail? {
        val bean: CheckDetail?
        if (value.isNullOrEmpty()) {
            return null
        }
        try {
            bean = Gson().fromJson(value, CheckDetail::class.java)
        } catch (e: Exception) {
            return null
        }
        return bean
    }
}
