/*
 * Holds a notice's id, title, content, date strings and an integer status.
 */
package cn.brireno.qc.net.data

data class SystemNoticeBean(
    val id: String,
    val title: String,
    val content: String,
    val createDate: String,
    val updateDate: String,
    val status: Int
)
