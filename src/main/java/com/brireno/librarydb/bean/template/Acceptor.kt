/*
 * Immutable data class for an acceptor, holding company, position and user identifiers; realName
 * and userName default to empty.
 */
package com.brireno.librarydb.bean.template

data class Acceptor(
    val companyGuid: String,
    val companyName: String,
    val positionName: String,
    val realName: String = "",
    val id: String,
    val userId: String,
    val userName: String = ""
)
