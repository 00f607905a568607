/*
 * Immutable choice item; divisionPositionId defaults to empty when not given.
 */
package cn.brireno.qc.net.data

data class AloneChooseBean(
    val name: String,
    val id: String,
    val code: String,
    val divisionPositionId: String = ""
)
