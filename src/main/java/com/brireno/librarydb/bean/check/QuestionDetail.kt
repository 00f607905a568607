/*
 * Holds one issue record with its images, logs, check details and assignee fields, and derives a
 * local integer status from the status string and the reactivate flag; that status is recomputed
 * on every read rather than stored.
 */
package com.brireno.librarydb.bean.check

data class QuestionDetail(
    val stageCode: String,
    val lastUpdateTime: Long,
    val ticketImg: List<String>,
    val checkItemName: String,
    val checkItemId: String,
    val roomName: String,
    val status: String,
    val ifReactivate: Boolean,
    val importance: String,
    val writeOffDays: Int,
    val rectifyDate: Long?,
    val ifExpire: String,
    val expireDate: String?,
    val updateTime: Long,
    val createTime: Long,
    val ticketLogs: List<QuestionLog>?,
    val checkDetails: CheckDetail,
    val createUser: String,
    val creator: String,
    val notes: String?,
    val requirements: String?,
    val processorName: String,
    val processorCode: String,
    val reProcessorName: String,
    val reProcessorCode: String,
    val providerName: String,
    val providerGuid: String,
    val category: String,
    val id: Long,
    var departmentId: String?,
    var departmentName: String?
) {
    // Maps the server status code to the local status value
    val localStatus: Int get() {
        // Codes match as exact strings, and any code not listed maps to 6 instead of failing.
        return when (status) {
            "10" -> if (!ifReactivate) {
                1
            } else {
                2
            }
            "31" -> {
                3
            }
            "91" -> 4
            "92" -> 5
            else -> 6
        }
    }
}
