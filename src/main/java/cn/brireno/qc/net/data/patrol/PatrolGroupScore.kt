/*
 * Wraps a nullable list of item scores; designValue defaults to null when omitted.
 */
package cn.brireno.qc.net.data.patrol

data class PatrolGroupScore(
    val scores: List<PatrolItemScore>?,
    val designValue: String? = null
)
