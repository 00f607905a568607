/*
 * Carries one question record. Constructor fields hold its stage, room, provider, status, logs and
 * check details, and body properties hold mutable display and bookkeeping state. Two computed
 * getters derive what to show: the first non-empty ticket image and a label for the status code.
 */
package com.brireno.librarydb.bean.alone

import com.brireno.librarydb.bean.check.QuestionLog

data class AloneQuestionBean(
    val id: String,
    val stageCode: String,
    var roomCode: String = "",
    var batchId: String? = "",
    val lastUpdateTime: Long,
    val ticketImg: List<String>?,
    val checkItemName: String,
    val roomName: String,
    val sn: String,
    var status: String,
    val writeOffDays: Int,
    val rectifyDate: Long?,
    val ifExpire: Boolean,
    val expireDate: Long,
    val updateTime: Long,
    val createTime: Long,
    val ticketLogs: List<QuestionLog>?,
    val checkDetails: AloneCheckDetail,
    val creatorId: String?,
    val creator: String,
    val notes: String?,
    val providerName: String,
    val providerGuid: String,
    val banCode: String,
    val dutyUserId: String? = "",
    val dutyUserName: String? = "",
    val bearingType: String? = "",
    val projectSiteId: String? = "",
    val projectSiteName: String? = "",
    val importance: String? = null
) {
    var addTime: Long = 0
    var det_id: Long = 0
    // Exposed to Java as isShowTime() / setShowTime(boolean)
    var isShowTime:Boolean =false
    var lastShowTime:Long = 0
    var type:Int= 0
    var category:String = ""
    var showTime: String = ""
    var processorId: String? = ""
    var processorName: String? = ""
    var processorCode: String? = ""
    var dataType:Int? = 0

    /**
     * Returns the first non-empty entry of ticketImg, or an empty string when the list is null,
     * empty or holds only empty strings; for example ["", "a.jpg"] gives "a.jpg".
     */
    val image: String
        get() {
            ticketImg?.forEach {
                if (it.isNotEmpty()) {
                    return it
                }
            }
            return ""
        }
    val statusShow:String
        get() {
            // Maps the status code to a display label; any unlisted code, such as "1", falls to
            // the unknown-status label.
            return when(status){
                "0" -> "待同步"
                "50" -> "待整改"
                "51" -> "已通过"
                "52" -> "已作废"
                "53" -> "已整改"
                "5400" -> "待指派"
                else -> "未知状态"
            }
        }

}
