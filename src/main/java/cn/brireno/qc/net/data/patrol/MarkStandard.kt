/*
 * Groups an optional list of deduct rules with an optional full score.
 */
package cn.brireno.qc.net.data.patrol

data class MarkStandard(
    val deductRules: List<DeductRule>?,
    val fullScore: Double?
)
