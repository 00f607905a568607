/*
 * A single score entry; every field is optional and defaults to null.
 */
package cn.brireno.qc.net.data.patrol

data class PatrolItemScore(
        val value: String? = null,
        val mark: String? = null,
        val isCritical: Boolean? = null,
        val isQualified: Boolean? = null
)
