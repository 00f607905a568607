package com.brireno.librarydb.bean.convert

import com.brireno.librarydb.bean.alone.ZaldeVelDetail
import com.google.gson.Gson

/**
 * Stores ZaldeVelDetail as JSON text. A null bean gives "", and null, empty or unparsable text
 * gives null.
 */
class ZaldeVelDetailConvert {

    fun objectToString(bean: ZaldeVelDetail?): String {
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


    fun stringToObject(value: String?): ZaldeVelDetail? {
        val bean: ZaldeVelDetail?
        if (value.isNullOrEmpty()) {
            return null
        }
        try {
            bean = Gson().fromJson(value, ZaldeVelDetail::class.java)
        } catch (e: Exception) {
            return null
        }
        return bean
    }
}
