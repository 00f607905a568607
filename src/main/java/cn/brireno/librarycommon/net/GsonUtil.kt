/*
 * Uses a single shared Gson instance. Both fromJson overloads return null instead of throwing when
 * parsing fails, and toJson serializes any object.
 */
package cn.brireno.librarycommon.net

import com.google.gson.Gson
import java.lang.reflect.Type

object GsonUtil {
    fun <T> fromJson(json: String?, clazz: Class<T>) : T? {
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    fun toJson(src: Any): String = gson.toJson(src)

    fun <T> fromJson(json: String?, typeOfT: Type) : T? {
        return try {
            gson.fromJson<T>(json, typeOfT)
        } catch (e: Exception) {
            null
        }
    }

    private val gson = Gson()
}
