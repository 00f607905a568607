/*
 * Holds a role's code, id and name as read-only strings.
 */
package cn.brireno.qc.net.data

data class RoleInfos(
    val roleCode: String,
    val roleId: String,
    val roleName: String
)
