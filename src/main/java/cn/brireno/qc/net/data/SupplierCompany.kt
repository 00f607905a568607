/*
 * Holds a company's id, name and providerGuid as read-only strings.
 */
package cn.brireno.qc.net.data

data class SupplierCompany(
    val companyId: String,
    val companyName: String,
    val providerGuid: String
)
