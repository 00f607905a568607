/*
 * A category key with two counters that default to zero when omitted.
 */
package cn.brireno.qc.net.data.task

data class TaskCategory(
    val category: String,
    val notDoNum: Int = 0,
    val toDoNum: Int = 0
)
