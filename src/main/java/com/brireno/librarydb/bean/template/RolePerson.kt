/*
 * Immutable person record with user and company fields; company fields and avatar may be null, and
 * permission defaults to null when omitted.
 */
package com.brireno.librarydb.bean.template

data class RolePerson(
    val realId: String,
    val id: String,
    val userId: String,
    val userCode: String,
    val userName: String,
    val userPosition: String,
    val companyGuid: String?,
    val companyName: String?,
    val avatar: String?,
    val permission: List<String>? = null
)
