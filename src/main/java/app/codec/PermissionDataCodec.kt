/*
 * Converts PermissionData to and from JSON with Gson: a null object becomes an empty string, and a
 * null, empty or unparsable string becomes null, so callers get these defaults instead of
 * exceptions.
 */
package app.codec

import cn.brireno.librarycommon.beans.permission.PermissionData
import com.google.gson.Gson

class PermissionDataCodec {
    fun toJson(data: PermissionData?): String {

        if (data === null) {
            return ""
        }

        return try {
            Gson().toJson(data)
        } catch (e: Exception) {
            ""
        }
    }

    fun fromJson(json: String?): PermissionData? {

        if (json === null || json.isEmpty()) {
            return null
        }

        return try {
            Gson().fromJson(json, PermissionData::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
