/*
 * Immutable holder for one organization's code, id, name and source-system code.
 */
package cn.brireno.librarycommon.beans.permission

data class CityPermissions(
    val orgCode: String,
    val orgId: String,
    val orgName: String,
    val sourceSystemCode: String
)
