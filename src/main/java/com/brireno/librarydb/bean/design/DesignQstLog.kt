/*
 * Holds one immutable log entry; imgs, content and operator may be null, while the other fields
 * are required.
 */
package com.brireno.librarydb.bean.design

data class DesignQstLog(
    val id: String,
    val createUser: String,
    val createUserId: String,
    val position: String,
    val createDate: Long,
    val imgs: List<String>?,
    val content: String?,
    val operator: String?
)
