/*
 * Stores a list of strings in a Room column as JSON through GsonUtil and reads it back. A null or
 * empty list is written as an empty string. Null, empty, blank or unreadable text reads back as an
 * empty list.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import cn.brireno.librarycommon.net.GsonUtil
import com.google.gson.reflect.TypeToken

class StringConvert {
    @TypeConverter
    fun json2List(s: String?): List<String> {
        if (s.isNullOrBlank()) {
            return ArrayList()
        }
        return try {
            val type = object : TypeToken<List<String>>(





            ) {

            }.type
            // A null result from GsonUtil also falls back to an empty list.
            GsonUtil.fromJson<List<String>>(s, type)?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }

    @TypeConverter
    fun list2Json(list: List<String>?): String {
        return if (list.isNullOrEmpty()) "" else try {
            GsonUtil.toJson(list)
        } catch (e: Exception) {
            ""
        }
    }

}
