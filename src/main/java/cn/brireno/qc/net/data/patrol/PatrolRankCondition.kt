/*
 * Bundles an area count and name with an optional guide and MarkStandard.
 */
package cn.brireno.qc.net.data.patrol

data class PatrolRankCondition(
        val areaCount: Int,
        val name: String,
        val checkGuide: String?,
        val markStandard: MarkStandard?
)
