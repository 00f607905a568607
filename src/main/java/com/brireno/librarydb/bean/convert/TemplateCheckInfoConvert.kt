package com.brireno.librarydb.bean.convert

import androidx.room.TypeConverter
import com.brireno.librarydb.bean.template.TemplateCheckInfo
import v7.e_2

class TemplateCheckInfoConvert {
    @TypeConverter
    fun objectToString(info: TemplateCheckInfo?): String {
        return if (info == null) {
            ""
        } else try {
            e_2().q(info)
        } catch (e: Exception) {
            ""
        }
    }

    @TypeConverter
    fun stringToObject(value: String): TemplateCheckInfo? {
        // The parameter is non-null, so a null column fails before this check. Only "" maps to
        // null, and unreadable text also gives null.
        return if (value.isEmpty()) {
            null
        } else try {
            e_2().i(value, TemplateCheckInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
