/*
 * Stores one TestItems object as Gson JSON text in a Room column. Null becomes an empty string,
 * and a null or empty column reads back as null. Gson failures fall back to the same empty or null
 * values.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.brireno.librarydb.bean.batches.TestItems
import com.google.gson.Gson

class TestItemsConvert {
    @TypeConverter
    fun objectToString(items: TestItems?): String {
        return if (items == null) {
            ""
        } else try {
            Gson().toJson(items)
        } catch (e: Exception) {
            ""
        }
    }

    @TypeConverter
    fun stringToObject(s: String?): TestItems? {
        return if (s.isNullOrEmpty()) {
            null
        } else try {
            Gson().fromJson(s, TestItems::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
