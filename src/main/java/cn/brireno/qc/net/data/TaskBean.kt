/*
 * Holds one task, where only ticketId and orderNo are required and every other property, including
 * the attachment list, may be null.
 */
package cn.brireno.qc.net.data

data class TaskBean(
    val attachment: List<String>?,
    val category: String?,
    val ticketId: String,
    val problemName: String?,
    val projectName: String?,
    val stageCode: String?,
    val stageName: String?,
    val status: String?,
    val content: String?,
    val title: String?,
    val url: String?,
    val orderNo: String,
    val extension: String?
)
