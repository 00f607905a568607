/*
 * Specializes AbstractConvert for UndertakeCheckItemChild. Both overrides ignore the Type argument
 * they receive and pass the parent a TypeToken built here for the concrete item or list type.
 */
package com.brireno.librarydb.bean.convert

import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemChild
import java.lang.reflect.Type

public class UndertakeCheckItemChildConvert: AbstractConvert<UndertakeCheckItemChild>() {
    override fun json2List(json: String, type: Type): List<UndertakeCheckItemChild> {
        // The anonymous TypeToken keeps List<UndertakeCheckItemChild> visible at runtime for the
        // parent's parsing.
        val listType=object : TypeToken<List<UndertakeCheckItemChild>>() {
        }.type
        return super.json2List(json,listType)
    }
    override fun json2Object(json: String, type: Type): UndertakeCheckItemChild {
        val itemType=object : TypeToken<UndertakeCheckItemChild>() {
        }.type
        return super.json2Object(json,itemType)
    }
}
