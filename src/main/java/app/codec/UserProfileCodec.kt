/*
 * Converts UserProfile to and from JSON with Gson, returning an empty string for a null profile
 * and null for a null, empty or unparsable string instead of throwing.
 */
package app.codec

import cn.brireno.librarycommon.beans.user.UserProfile
import com.google.gson.Gson

class UserProfileCodec {
    fun toJson(personInfo: UserProfile?): String {

        if (personInfo === null) {
            return ""
        }

        return try {
            Gson().toJson(personInfo)
        } catch (e: Exception) {
            ""
        }
    }

    fun fromJson(json: String?): UserProfile? {

        if (json === null || json.isEmpty()) {
            return null
        }

        return try {
            Gson().fromJson(json, UserProfile::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
