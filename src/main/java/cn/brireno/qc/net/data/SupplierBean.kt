/*
 * Ties a user id and name to a nullable, mutable list of supplier companies.
 */
package cn.brireno.qc.net.data

data class SupplierBean(
    val userId: String,
    val name: String,
    val supplierList: MutableList<SupplierCompany>?
)
