/*
 * Groups the project-level and city-level permission lists, and either list may be null.
 */
package cn.brireno.librarycommon.beans.permission

data class DataPermissionF(
    val proPermissions: List<DataPermission>?,
    val cityPermissions: List<CityPermissions>?
)
