/*
 * Parses JSON into one UndertakeProblemResponse or a list of them, passing a concrete Gson type to
 * the inherited AbstractConvert methods.
 */
package com.brireno.librarydb.bean.convert

import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.undertake.UndertakeProblemResponse
import java.lang.reflect.Type

class UndertakeProblemConvert : AbstractConvert<UndertakeProblemResponse>() {

    override fun json2List(json: String, type: Type): List<UndertakeProblemResponse> {

        // The type argument is not used here; this anonymous TypeToken subclass keeps the List
        // element type that erasure would otherwise drop.
        val listType = object : TypeToken<List<UndertakeProblemResponse>>() {}.type
        return super.json2List(json, listType)
    }

    override fun json2Object(json: String, type: Type): UndertakeProblemResponse {

        val myType = object : TypeToken<UndertakeProblemResponse>() {}.type
        return super.json2Object(json, myType)
    }


}
