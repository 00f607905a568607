/*
 * Pairs a mark string with its numeric score as one immutable value.
 */
package cn.brireno.qc.net.data.patrol

data class DeductRule(
    val mark: String,
    val score: Double
)
