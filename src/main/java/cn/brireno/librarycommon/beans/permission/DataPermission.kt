/*
 * Immutable record pairing a project's code and name with a numeric id and a source code.
 */
package cn.brireno.librarycommon.beans.permission

data class DataPermission(
    val projectCode: String,
    val projectName: String,
    val id: Long,
    val sourceCode: String
)
