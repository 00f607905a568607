/*
 * Top-level permission payload holding resource strings and nested data permissions, both
 * nullable.
 */
package cn.brireno.librarycommon.beans.permission

data class PermissionData(
    val authResources: List<String>?,
    val dataPermission: DataPermissionF?
)
