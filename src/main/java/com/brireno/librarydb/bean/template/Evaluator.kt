/*
 * Immutable evaluator record with optional position and user fields, a numeric type paired with
 * its name, and an optional RolePerson list.
 */
package com.brireno.librarydb.bean.template

data class Evaluator(
    val positionId: String?,
    val positionName: String?,
    val userId: String?,
    val userName: String?,
    val type: Int,
    val typeName: String,
    val infoList: List<RolePerson>?
)
