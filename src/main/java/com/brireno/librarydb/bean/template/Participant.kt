/*
 * Role record in which roleType and infoList default to null when omitted.
 */
package com.brireno.librarydb.bean.template

data class Participant(
    val roleId: String,
    val roleCode: String,
    val roleName: String,
    val roleType: String? = null,
    val infoList: List<RolePerson>? = null
)
