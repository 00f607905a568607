/*
 * Turns an AloneCheckDetail into JSON text and back, using a fresh Gson for each call. Null input,
 * empty text or any Exception gives an empty string or null.
 */
package com.brireno.librarydb.bean.convert

import com.brireno.librarydb.bean.alone.AloneCheckDetail
import com.google.gson.Gson

class AloneCheckDetailConvert {

    fun objectToString(bean: AloneCheckDetail?): String {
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


    fun stringToObject(value: String?): AloneCheckDetail? {
        val bean: AloneCheckDetail?
        if (value.isNullOrEmpty()) {
            return null
        }
        try {
            bean = Gson().fromJson(value, AloneCheckDetail::class.java)
        } catch (e: Exception) {
            return null
        }
        return bean
    }
}
