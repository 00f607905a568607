/*
 * Pairs a user's name and id with optional company details.
 */
package com.brireno.librarydb.bean.process

data class ProcessSectionUser(
    val realName: String,
    val userId: String,
    val companyGuid:String?,
    val companyName:String?,
)
