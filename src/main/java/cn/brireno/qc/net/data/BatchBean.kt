/*
 * Pairs a batch check identifier with its batch name.
 */
package cn.brireno.qc.net.data

data class BatchBean(
    val batchCheckId: String,
    val batchName: String
)
