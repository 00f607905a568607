package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.brireno.librarydb.bean.building.RoomBean
import v7.e_2

class RoomConvert {
    @TypeConverter
    fun objectToString(bean: RoomBean?): String {
        // Null stores "" and "" reads back as null. A failed write also stores "", so it later
        // reads as null.
        return if (bean == null) {
            ""
        } else try {
            e_2().q(bean)
        } catch (e: Exception) {
            ""
        }
    }

    @TypeConverter
    fun stringToObject(s: String?): RoomBean? {
        return if (s.isNullOrEmpty()) {
            null
        } else try {
            e_2().i(s, RoomBean::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
