/*
 * Generic JSON converter for lists and single objects of T, built on GsonUtil. The public methods
 * catch any Exception and fall back to an empty list, null or an empty string, and they do the
 * same for null or blank input. The actual parsing goes through protected overloads that
 * subclasses may override.
 */
package com.brireno.librarydb.bean.convert

import cn.brireno.librarycommon.net.GsonUtil
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

open class AbstractConvert<T> {

    fun json2List(json: String?): List<T> {
        // json为空，无须解析
        if (json == null || json.isBlank()) {
            return ArrayList()
        }

        var list: List<T> = ArrayList()
        // 捕获异常，解析失败时，返回空数组
        try {
            // The type token is built here and passed to the protected overload, so a subclass
            // changes list parsing by overriding json2List(String, Type).
            val type = object : TypeToken<List<T>>() {

            }.type
            list = json2List(json, type)
        } catch (e: Exception) {
            list = ArrayList()
        }

        return list
    }

    fun json2Object(json: String?): T? {
        // json为空，无须解析
        if (json == null || json.isBlank()) {
            return null
        }

        // 捕获异常，解析失败时，返回null
        var t: T? = null
        try {
            val type = object : TypeToken<T>(){}.type
            t = json2Object(json, type)

        } catch (e: Exception) {
        }

        return t
    }

    fun list2Json(list: List<T>?): String {
        // Null and empty lists both give "", which json2List turns back into an empty list.
        if (list == null || list.isEmpty()) {
            return ""
        }

        var json = ""
        try {
            json = GsonUtil.toJson(list)
        } catch (e: Exception) {
        }

        return json
    }

    fun object2Json(obj: T?): String {
        if (obj == null) {
            return ""
        }
        var json = ""
        try {
            json = GsonUtil.toJson(obj)
        } catch (e: Exception) {
        }

        return json
    }

    protected open fun json2Object(json: String, type: Type): T {
        return GsonUtil.fromJson<T>(json, type) as T
    }

    protected open fun json2List(json: String, type: Type): List<T> {
        // A null parse result becomes an empty list instead of null.
        val temp: List<T>? = GsonUtil.fromJson(json, type)
        return temp ?: ArrayList()
    }
}
