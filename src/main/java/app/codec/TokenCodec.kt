/*
 * Serializes Token to JSON and back with a new Gson per call, using an empty string for a null
 * token and null for an empty, null or unparsable string.
 */
package app.codec

import cn.brireno.librarycommon.beans.token.Token
import com.google.gson.Gson

class TokenCodec {
    fun toJson(token: Token?): String {

        if (token === null) {
            return ""
        }

        return try {
            Gson().toJson(token)
        } catch (e: Exception) {
            ""
        }
    }

    fun fromJson(json: String?): Token? {

        if (json === null || json.isEmpty()) {
            return null
        }

        return try {
            Gson().fromJson(json, Token::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
