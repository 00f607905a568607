/*
 * Pairs a PatrolAreaCount with optional check guide text.
 */
package cn.brireno.qc.net.data.patrol

data class PatrolPassCondition(
        val areaCount: PatrolAreaCount,
        val checkGuide: String?
)
