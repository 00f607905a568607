/*
 * Holds one inspection problem record for a process check, with ids, location, people, deadlines
 * and status, and derives display values from its raw fields. Images come from two sources: the
 * issueProgress log list, scanned in order, and the problemDraft JSON string, parsed with Gson
 * into ProcessProblemDraft. draftJson is parsed into an org.json object. No derived getter caches,
 * so each read reparses or rescans.
 */
package com.brireno.librarydb.bean.process

import org.json.JSONObject
import com.google.gson.Gson

/**
 * As a data class, equals, hashCode, copy and toString use every constructor property, so two
 * records with the same id but a different keyID or hasModifyData are not equal.
 */
data class ProcessProblemDetail(
        val id: String,// guid
        var detailId: String, //问题guid
        var flowId: String, // 过程升级标准流程id
        var sectionId: String? = null, //详细分项
        var checkId: String,// 当前工序guid
        var checkName: String,// 工序名称
        var checkPathName: String,// 工序路径名称
        var partName: String,// 检查类型名称
        val status: String,// 问题状态：草稿 DB0，已提交 DB1，待整改 GXYSP01，待复验 GXYSP03，重新整改 GXYSP02，正常关闭 GXYSP05，非正常关闭 GXYSP04
        val createUser: String,// 创建人guid
        var dataOwner: String, //问题所属人guid
        var stageCode: String? = null,  //阶段编码
        val expireTime: String?,// 截止时间
        val lastUpdateTime: Long,// 问题最后更新时间
        val updateDate: String,// 当前版本更新时间
        val updateTime: Long = 0,// 当前版本更新时间
        var ifExpire: Boolean? = null,//是否超期已关闭
        var ifReactivate: Boolean? = null,
        var writeOffDays: String? = null, //第二轮截止天数
        var severity: String? = null,  //问题严重程度
        var banCode: String? = null, //楼栋编码
        var banName: String? = null, //楼栋名称
        var unit: String? = null, //单元
        var floor: String? = null, //楼层
        var checkImageUrl: String? = null, //机检上传的原始图片
        var pointX: Float? = null,//机检图片打标x
        var pointY: Float? = null,//机检图片打标y
        val roomCode: String? = null,
        val roomName: String? = null,
        val deadlineDay: String? = null,//整改期限天数
        val deadline: String? = null,//整改期限
        val rectifyUserId: String? = null,//整改的责任人Id
        val rectifyRealName: String? = null,//整改的责任人名称
        val toDoUserId: String? = null,//执行人Id
        val toDoRealName: String? = null,//执行人名称
        val rectifyCompanyName: String? = null,//整改单位名称
        val rectifyCompanyGuid: String? = null,//整改单位Id
        val reviewUserId: String? = null,//复验责任人guid
        val reviewRealName: String? = null,//复验责任人名称
        val problemDraft: String? = null, //草稿
        val draftJson: String? = null, //问题内容
        val avatar: String? = null,
        val issueProgress: List<ProcessProblemLog>? = null,//问题处理过程
        var hasModifyData: Boolean = false,//是否有更新过
        var delFlag: Boolean? = false,//删除标记
        var keyID: Int = 0


) {

    // Declared in the body, so it is left out of equals, hashCode, toString and copy; a copy
    // starts again at 0.
    var dataType: Int? = 0//问题责任类型

    // Walks each log's images in list order and returns the first non-empty one, e.g. logs with
    // images [""] then ["a","b"] give "a"; a null list or no non-empty image gives "".
    val image: String get() {

        if (null != issueProgress) {
            for (problemProgress in issueProgress) {
                for (item in problemProgress.getImages()) {
                    if (item.isNotEmpty()) {
                        return item
                    }
                }
            }
        }
        return ""
    }

    val images: List<String> get() {
        val list: MutableList<String> = mutableListOf()
        // Any failure here, including a null or malformed problemDraft, lands in the catch and
        // yields an empty list instead of throwing.
        try {
            val problemDraft = Gson().fromJson(problemDraft, ProcessProblemDraft::class.java)
            problemDraft.images?.let {
                list.addAll(it)
            }
        } catch (e: Exception) {

        }
        return list
    }

    //严重程度
    val levelName: String get() {
        // Only "1", "2" and "3" have labels; null or any other value gives "--".
        return when (severity) {
            "1" -> "\u4e00\u822c"
            "2" -> "\u7d27\u6025"
            "3" -> "\u91cd\u8981"
            else -> "--"
        }
    }

    val pendingImages: List<String>? get() {
        // There is no catch here: malformed JSON throws, while a null draft or a draft without
        // images returns null.
        return Gson().fromJson(problemDraft, ProcessProblemDraft::class.java)?.images
    }

    val problemData: JSONObject get() {
        // A null or unparsable draftJson falls back to an empty JSONObject, so callers always get
        // an object.
        return try {
            JSONObject(draftJson)
        } catch (e: Exception) {
            JSONObject()
        }
    }

    val statusLabel: String get() {
        // Each of the seven codes maps to a fixed label; an unknown code yields an empty string,
        // unlike the "--" of levelName.
        return when (status) {
            "DB0" -> "\u8349\u7a3f"
            "DB1" -> "\u5df2\u63d0\u4ea4"
            "GXYSP01" -> "\u5f85\u6574\u6539"
            "GXYSP02" -> "\u91cd\u65b0\u6574\u6539"
            "GXYSP03" -> "\u5f85\u590d\u9a8c"
            "GXYSP04" -> "\u975e\u6b63\u5e38\u5173\u95ed"
            "GXYSP05" -> "\u6b63\u5e38\u5173\u95ed"
            else -> ""
        }
    }


}
