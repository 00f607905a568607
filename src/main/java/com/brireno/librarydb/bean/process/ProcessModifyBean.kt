/*
 * Room entity for process_modify_local that keeps one draft JSON per user, since userId is the
 * primary key; images reads the picture array out of that JSON on each access.
 */
package com.brireno.librarydb.bean.process

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.json.JSONArray
import org.json.JSONObject

@Entity(tableName = "process_modify_local")
data class ProcessModifyBean(
    @PrimaryKey val userId: String, // 用户id
    val stageCode: String, // 环节代码
    var draftJson: String, //草稿JSON
    val id: String
) {
    /**
     * 从草稿JSON的 picture 数组中取出图片，解析失败时返回已取到的部分
     */
    val images: MutableList<String> get() {
        // A new list is built on every read, so changes made to it are not written back to
        // draftJson.
        val list = mutableListOf<String>()
        try {
            val obj = JSONObject(draftJson)
            if (obj.has("picture")) {
                val images: JSONArray = obj.getJSONArray("picture")
                for (index in 0 until images.length()) {
                    val url = images.getString(index)
                    list.add(url)
                }
            }
        } catch (e: Exception) {
        }
        return list
    }
}
