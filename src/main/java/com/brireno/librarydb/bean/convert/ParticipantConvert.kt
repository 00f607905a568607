/*
 * Persists a List<Participant> as Gson JSON text. A null or empty list becomes an empty string.
 * Null or empty text, a parse failure, or a null result from Gson all yield an empty ArrayList.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.template.Participant
import com.google.gson.Gson

class ParticipantConvert {
    @TypeConverter
    fun objectToString(list: List<Participant>?): String {
        if (list == null || list.isEmpty()) {
            return ""
        }
        var string = ""
        try {
            string = Gson().toJson(list)
        } catch (e: Exception) {

        }

        return string
    }

    @TypeConverter
    fun stringToObject(value: String?): List<Participant> {
        if (value.isNullOrEmpty()) {
            return ArrayList()
        }
        return try {
            val listType = object : TypeToken<List<Participant?>?>() {}.type
            Gson().fromJson(value, listType) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
