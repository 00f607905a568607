package com.brireno.librarydb.bean.template

import com.brireno.librarydb.bean.process.ProcessProblemLog
import org.json.JSONObject
import com.google.gson.Gson

/**
 * Equality, hashing and copy() use only the constructor properties listed here, so two details
 * with different bodies can still compare equal.
 */
data class TemplateProblemDetail(
    val id: String,
    var detailId: String,
    var type: Int,
    var sectionId: String? = null,
    var sectionName: String? = null,
    var checkId: String,
    var checkName: String,
    var checkPathName: String?,
    var partName: String?,
    val status: String,
    val createUser: String,
    var dataOwner: String,
    var stageCode: String? = null,
    var stageName: String? = null,
    var projectName: String? = null,
    val expireTime: String?,
    val updateTime: String,
    val updateDate: Long = 0L,
    var ifExpire: Boolean? = null,
    var ifReactivate: Boolean? = null,
    var writeOffDays: String? = null,
    var severity: String? = null,
    var banCode: String? = null,
    var banName: String? = null,
    var unit: String? = null,
    var floor: String? = null,
    var checkImageUrl: String? = null,
    var pointX: Float? = null,
    var pointY: Float? = null,
    val roomCode: String? = null,
    val roomName: String? = null,
    val deadlineDay: String? = null,
    val deadline: String? = null,
    val rectifyUserId: String? = null,
    val rectifyRealName: String? = null,
    val toDoUserId: String? = null,
    val toDoRealName: String? = null,
    val rectifyCompanyName: String? = null,//配合单位名称
    val rectifyCompanyGuid: String? = null,
    val reviewUserId: String? = null,//验收人ID
    val reviewRealName: String? = null,//验收人
    val problemDraft: String? = null,
    val draftJson: String? = null,
    val avatar: String? = null,
    val issueProgress: MutableList<ProcessProblemLog>? = null,
    var hasModifyData: Boolean = false, // 数据是否被修改
    var keyID: Int = 0
) {

    // Declared in the body rather than the constructor, so it is left out of equals, hashCode,
    // toString and copy, and copy() resets it to 0.
    var dataType:Int? =0
    // Returns the first non-empty image found by walking the progress logs in order; a null
    // issueProgress yields "".
    fun getImage(): String = issueProgress?.run {
        forEach {
            it.getImages().forEach { k ->
                if (k.isNotEmpty()) return k
            }
        }
        return ""
    } ?: ""

    // Reads image paths from the problemDraft JSON; any parse failure or a missing image list
    // leaves the result empty.
    fun getImages(): List<String> {
        val thumbnails = mutableListOf<String>()
        try {
            Gson().fromJson(problemDraft, TemplateProblemDraft::class.java).images?.run {
                thumbnails.addAll(this)
            }
        } catch (e: Exception) {
        }
        return thumbnails
    }

    // Unlike getImages, parse exceptions reach the caller, and the result is null when the draft
    // has no images.
    fun getPendingImages(): List<String>? = Gson().fromJson(problemDraft, TemplateProblemDraft::class.java)?.images

    // A null draftJson or text that is not a JSON object gives an empty JSONObject rather than an
    // exception.
    fun getProblemData(): JSONObject {
        return try {
            JSONObject(draftJson)
        } catch (e: Exception) {
            JSONObject()
        }
    }

    // Any status code not listed maps to an empty label.
    fun getStatusLabel(): String = when (status) {
        "DB0" -> "草稿"
        "DB1" -> "已提交"
        "GXYSP01" -> "待整改"
        "GXYSP02" -> "重新整改"
        "GXYSP03" -> "待复验"
        "GXYSP04" -> "非正常关闭"
        "GXYSP05" -> "正常关闭"
        else -> ""
    }
}
