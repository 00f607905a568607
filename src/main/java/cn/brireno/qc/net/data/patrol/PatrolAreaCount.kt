/*
 * Carries two integer counts, count and nums, as one immutable value.
 */
package cn.brireno.qc.net.data.patrol

data class PatrolAreaCount(
    val count: Int,
    val nums: Int
)
