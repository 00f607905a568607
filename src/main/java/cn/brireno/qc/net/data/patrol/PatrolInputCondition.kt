/*
 * Holds a required numeric limit and an optional checkGuide text.
 */
package cn.brireno.qc.net.data.patrol

data class PatrolInputCondition(
    val limit: Double,
    val checkGuide: String?
)
