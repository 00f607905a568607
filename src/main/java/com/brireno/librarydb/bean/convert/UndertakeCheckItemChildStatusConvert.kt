/*
 * Specializes AbstractConvert for UndertakeCheckItemChildStatus. Each override drops the Type it
 * is given and hands the parent the matching TypeToken for a single item or for a list.
 */
package com.brireno.librarydb.bean.convert

import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemChildStatus
import java.lang.reflect.Type

public class UndertakeCheckItemChildStatusConvert: AbstractConvert<UndertakeCheckItemChildStatus>() {
    override fun json2List(json: String, type: Type): List<UndertakeCheckItemChildStatus> {
        // Building the TypeToken here means the parent parses with the full generic list type,
        // whatever Type the caller passed.
        val listType=object : TypeToken<List<UndertakeCheckItemChildStatus>>() {
        }.type
        return super.json2List(json,listType)
    }
    override fun json2Object(json: String, type: Type): UndertakeCheckItemChildStatus {
        val itemType=object : TypeToken<UndertakeCheckItemChildStatus>() {
        }.type
        return super.json2Object(json,itemType)
    }
}
