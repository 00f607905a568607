/*
 * Stores one RoomBean as Gson JSON text in a Room column and reads it back. Null is written as an
 * empty string, and an empty or null column reads back as null. Any Gson failure also falls back
 * to the empty string or to null.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.brireno.librarydb.bean.building.RoomBean
import com.google.gson.Gson

class RoomConvert {
    @TypeConverter
    fun objectToString(bean: RoomBean?): String {
        return if (bean == null) {
            ""
        } else try {
            Gson().toJson(bean)
        } catch (e: Exception) {
            ""
        }
    }

    @TypeConverter
    fun stringToObject(s: String?): RoomBean? {
        return if (s.isNullOrEmpty()) {
            null
        } else try {
            Gson().fromJson(s, RoomBean::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
