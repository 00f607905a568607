/*
 * Holds the passMax and passMin doubles as an immutable value.
 */
package cn.brireno.qc.net.data.patrol

data class PatrolPassStandard(
        val passMax: Double,
        val passMin: Double
)
