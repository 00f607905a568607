/*
 * A category name and key with counts and a resource int that can be changed in place after
 * construction.
 */
package cn.brireno.qc.net.data.task

data class TaskCategoryBean(
    val categoryName: String,
    val category: String,
    var count: Int,
    var doneCount: Int,
    var resource: Int
)
