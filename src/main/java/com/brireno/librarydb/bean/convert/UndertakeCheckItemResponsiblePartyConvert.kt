/*
 * Specializes AbstractConvert for UndertakeCheckItemResponsibleParty. Both overrides replace the
 * incoming Type with a TypeToken for the concrete item or list before delegating to the parent.
 */
package com.brireno.librarydb.bean.convert

import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemResponsibleParty
import java.lang.reflect.Type

public class UndertakeCheckItemResponsiblePartyConvert: AbstractConvert<UndertakeCheckItemResponsibleParty>() {
    override fun json2List(json: String, type: Type): List<UndertakeCheckItemResponsibleParty> {
        // The anonymous TypeToken subclass captures List<UndertakeCheckItemResponsibleParty>, so
        // parsing does not depend on the Type argument passed in.
        val listType=object : TypeToken<List<UndertakeCheckItemResponsibleParty>>() {
        }.type
        return super.json2List(json,listType)
    }
    override fun json2Object(json: String, type: Type): UndertakeCheckItemResponsibleParty {
        val itemType=object : TypeToken<UndertakeCheckItemResponsibleParty>() {
        }.type
        return super.json2Object(json,itemType)
    }
}
