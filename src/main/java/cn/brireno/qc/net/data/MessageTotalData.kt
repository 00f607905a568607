/*
 * Holds four nullable counts, so any total may be absent rather than zero.
 */
package cn.brireno.qc.net.data

data class MessageTotalData(
    val doTotal: Int?,
    val expireTotal: Int?,
    val notDoTotal: Int?,
    val willExpireTotal: Int?
)
