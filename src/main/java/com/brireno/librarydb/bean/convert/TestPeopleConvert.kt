/*
 * Maps one TestPeopleBean to Gson JSON text for a Room column and back. Null is written as an
 * empty string. Null, empty or unparsable text reads back as null, because every Gson exception is
 * caught.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.brireno.librarydb.bean.batches.TestPeopleBean
import com.google.gson.Gson

class TestPeopleConvert {
    @TypeConverter
    fun objectToString(bean: TestPeopleBean?): String {
        return if (bean == null) {
            ""
        } else try {
            Gson().toJson(bean)
        } catch (e: Exception) {
            ""
        }
    }

    @TypeConverter
    fun stringToObject(s: String?): TestPeopleBean? {
        return if (s.isNullOrEmpty()) {
            null
        } else try {
            Gson().fromJson(s, TestPeopleBean::class.java)
        } catch (e: Exception) {
            null
        }
    }


}
