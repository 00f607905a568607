package cn.brireno.librarycommon.net

import v7.e_2
import java.lang.reflect.Type

object GsonUtil {
    /**
     * Any exception while parsing becomes null, so a failed parse looks the same as a null result.
     */
    fun <T> fromJson(json: String?, clazz: Class<T>) : T? {
        return try {
            gson.i(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    fun toJson(src: Any): String = gson.q(src)

    fun <T> fromJson(json: String?, typeOfT: Type) : T? {
        return try {
            gson.j<T>(json, typeOfT)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * One shared instance serves every call.
     */
    private val gson = e_2()
}
