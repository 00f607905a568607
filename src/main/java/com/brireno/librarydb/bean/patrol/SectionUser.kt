package com.brireno.librarydb.bean.patrol

/**
 * A member of a section, company or batch.
 */
data class SectionUser(
    val userId: String,
    val realName: String,
    val userCode: String?,
    val position: String? = null
)
