/*
 * Parses JSON into one UndertakeProblemLog or a list of them, giving each inherited
 * AbstractConvert method a Gson type built here.
 */
package com.brireno.librarydb.bean.convert

import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.undertake.UndertakeProblemLog
import java.lang.reflect.Type

class UndertakeProblemLogConvert : AbstractConvert<UndertakeProblemLog>() {
    override fun json2List(json: String, type: Type): List<UndertakeProblemLog> {

        val listType = object : TypeToken<List<UndertakeProblemLog>>() {}.type
        return super.json2List(json, listType)
    }

    override fun json2Object(json: String, type: Type): UndertakeProblemLog {

        // Built here rather than taken from the type parameter, which this override does not use.
        val myType = object : TypeToken<UndertakeProblemLog>() {}.type
        return super.json2Object(json, myType)
    }
}
