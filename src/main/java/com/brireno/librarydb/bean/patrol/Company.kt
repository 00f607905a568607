/*
 * Identifies a company by guid and name, with an optional list of SectionUser entries.
 */
package com.brireno.librarydb.bean.patrol

data class Company(
    val companyGuid: String,
    val companyName: String,
    val users: List<SectionUser>?
)
