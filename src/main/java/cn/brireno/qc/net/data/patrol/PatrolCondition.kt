/*
 * Describes one patrol condition; limit, checkGuide, blastPlate and passStandard may be null,
 * while areaCount is required.
 */
package cn.brireno.qc.net.data.patrol

data class PatrolCondition(
    val areaCount: PatrolAreaCount,
    val passArithmetic: String,
    val name: String,
    val areaOrPoint: String,
    val limit: Double?,
    val checkGuide: String?,
    val blastPlate: String?,
    val _show: Boolean,
    val passStandard: PatrolPassStandard?
)
