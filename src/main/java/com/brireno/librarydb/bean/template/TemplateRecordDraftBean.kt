/*
 * Keeps a draft record as a Room row, with the draft itself held as a JSON string. The two methods
 * parse that JSON, walk its "points" array and split each point's "picture" string on commas, one
 * counting the pieces and one collecting them.
 */
package com.brireno.librarydb.bean.template

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.json.JSONObject

/**
 * Rows live in template_record_draft, and the default id of 0 lets Room assign a new key on
 * insert.
 */
@Entity(tableName = "template_record_draft")
data class TemplateRecordDraftBean(
    var owner: String, // 所属客户
    var stageCode: String, // 阶段编码
    var checkItemId: String, // 检查项id
    var sectionId: String, // sectionId
    var type: Int,// section类型
    var level: Int,// section大小
    var draftType: Int,    // 0  检查 1 复查
    var draftJson: String,  // 记录草稿 json
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0
) {

    // 解析失败时返回已统计的数量
    fun getImageCount(): Int {
        var total = 0
        // Any failure, such as invalid JSON or a point without "picture", stops the loop and keeps
        // the count reached so far.
        try {
            val draft = JSONObject(draftJson)
            if (draft.has("points")) {
                val pointsArray = draft.getJSONArray("points")
                for (i in 0 until pointsArray.length()) {
                    val pointsObject = pointsArray.getJSONObject(i)
                    val pics = pointsObject.getString("picture")
                    // For example, "a.jpg,b.jpg" adds 2, while a value with no comma adds 1.
                    total += if (pics.contains(",")) pics.split(",").size else 1
                }
            }
        } catch (e: Exception) {
        }
        return total
    }


    // 解析失败时返回已收集的图片
    fun getImages(): List<String> {
        val images = mutableListOf<String>()
        try {
            val draft = JSONObject(draftJson)
            if (draft.has("points")) {
                val pointsArray = draft.getJSONArray("points")
                for (i in 0 until pointsArray.length()) {
                    val pointsObject = pointsArray.getJSONObject(i)
                    val pics = pointsObject.getString("picture")
                    // Splitting yields the same pieces getImageCount counts, kept in point order.
                    images.addAll(pics.split(",").toList())
                }
            }
        } catch (e: Exception) {
        }
        return images
    }
}
