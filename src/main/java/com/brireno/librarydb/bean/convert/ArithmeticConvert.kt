/*
 * Turns an Arithmetic into JSON text and back with a new Gson for each call. Null, empty text or
 * any Exception maps to "" or null.
 */
package com.brireno.librarydb.bean.convert

import com.brireno.librarydb.bean.patrol.Arithmetic
import com.google.gson.Gson

class ArithmeticConvert {

    fun objectToString(bean: Arithmetic?): String {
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


    fun stringToObject(value: String?): Arithmetic? {
        // Null or "" returns null, matching the "" that objectToString writes for a null bean.
        if (value.isNullOrEmpty()) {
            return null
        }
        val arithmetic: Arithmetic?
        try {
            arithmetic = Gson().fromJson(value, Arithmetic::class.java)
        } catch (e: Exception) {
            return null
        }
        return arithmetic
    }
}
