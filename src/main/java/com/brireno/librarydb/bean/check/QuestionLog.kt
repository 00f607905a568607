/*
 * Holds one log entry of an issue, including who handled it, when, and any images.
 */
package com.brireno.librarydb.bean.check

data class QuestionLog(
    val logId: String,
    val operatorName: String,
    val operatorId: String,
    val dealDate: Long,
    val content: String?,
    val ticketType: String?,
    val assignedUser: String? = "",
    val dealImgs: List<String>
)
