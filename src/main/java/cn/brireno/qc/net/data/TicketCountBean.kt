/*
 * Holds four non-null integer ticket counts: cancelled, completed, passed and to-do.
 */
package cn.brireno.qc.net.data

data class TicketCountBean(
    val cancelTicketCount: Int,
    val completeTicketCount: Int,
    val passTicketCount: Int,
    val todoTicketCount: Int
)
