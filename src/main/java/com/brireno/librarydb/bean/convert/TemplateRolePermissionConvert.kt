/*
 * Converts a list of RolePerson to Gson JSON text for Room and back. A null or empty list is
 * stored as an empty string. An empty or unparsable column reads back as an empty list, never
 * null.
 */
package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.template.RolePerson
import com.google.gson.Gson

class TemplateRolePermissionConvert {
    @TypeConverter
    fun objectToString(list: List<RolePerson>?): String {
        if (list.isNullOrEmpty()) {
            return ""
        }
        var string = ""
        try {
            string = Gson().toJson(list)
        } catch (ignored: Exception) {

        }

        return string
    }

    @TypeConverter
    fun stringToObject(value: String): List<RolePerson> {
        if (value.isNullOrEmpty()) {
            return ArrayList()
        }
        var list: List<RolePerson>
        try {
            // The anonymous TypeToken records List<RolePerson>, so Gson knows what type each
            // element should be.
            val listType = object : TypeToken<List<RolePerson>>(





            ) {

            }.type
            list = Gson().fromJson(value, listType)
        } catch (e: Exception) {
            list = ArrayList()
        }
        return list
    }

}
