/*
 * Immutable supplier record that UserInfoBean decodes from its JSON supplier string.
 */
package cn.brireno.librarycommon.beans.user

data class Supplier(
    val id: String,
    val name: String,
    val companyId: String
)
