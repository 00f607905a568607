/*
 * Turns a Company into JSON text and back with a fresh Gson for each call. A null company or empty
 * text gives "" or null, and so does any Exception.
 */
package com.brireno.librarydb.bean.convert

import com.brireno.librarydb.bean.patrol.Company
import com.google.gson.Gson

class CompanyConvert {
    fun objectToString(company: Company?): String {
        val json: String
        if (company == null) {
            return ""
        }
        try {
            json = Gson().toJson(company)
        } catch (e: Exception) {
            return ""
        }
        return json
    }


    fun stringToObject(value: String): Company? {
        val bean: Company?
        if (value.isEmpty()) {
            return null
        }
        try {
            bean = Gson().fromJson(value, Company::class.java)
        } catch (e: Exception) {
            return null
        }
        return bean
    }
}
