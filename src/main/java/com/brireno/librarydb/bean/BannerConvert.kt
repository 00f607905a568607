/*
 * Converts banner lists to and from JSON text with Gson, turning null, empty or unparseable input
 * into an empty string or empty list instead of throwing.
 */
package com.brireno.librarydb.bean

import com.google.gson.reflect.TypeToken
import com.google.gson.Gson

class BannerConvert {

    /**
     * description 对象转换成字符串
     */
    fun objectToString(arraylist: List<BannerBean>?): String {
        // Null and empty lists both give an empty string, not "[]".
        if (arraylist == null || arraylist.isEmpty()) {
            return ""
        }
        val gson = Gson()
        var str = ""
        try {
            str = gson.toJson(arraylist)
        } catch (ignore: Exception) {
        }

        return str
    }

    /**
     * description 字符串转换为对象
     */
    fun stringToObject(str: String?): List<BannerBean> {
        if (str == null || str.isEmpty()) {
            return ArrayList()
        }
        val gson = Gson()
        val arraylist: List<BannerBean>
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so entries are
            // parsed back as BannerBean objects.
            arraylist = gson.fromJson(str, object : TypeToken<List<BannerBean>>() {

            }.type)
        } catch (ignore: Exception) {
            return ArrayList()
        }

        return arraylist
    }
}
