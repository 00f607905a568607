/*
 * Holds one page of TaskBean records, with current and pages as integers.
 */
package cn.brireno.qc.net.data

data class TaskListBean(
    val current: Int,
    val pages: Int,
    val records: ArrayList<TaskBean>
)
