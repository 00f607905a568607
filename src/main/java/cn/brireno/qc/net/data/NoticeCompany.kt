/*
 * Immutable value holding a company id and name, compared by value.
 */
package cn.brireno.qc.net.data

data class NoticeCompany(
    val id: String,
    val name: String,
)
