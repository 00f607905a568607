/*
 * Groups category, providerGuid and orderNo; only providerGuid can be reassigned after
 * construction.
 */
package cn.brireno.qc.net.data

data class NotificationUpdate(val category: String,
                              var providerGuid: String,
                              val orderNo: String)
