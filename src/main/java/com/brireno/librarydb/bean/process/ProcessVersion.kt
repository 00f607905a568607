/*
 * Pairs a version string and integer id with an optional url.
 */
package com.brireno.librarydb.bean.process

data class ProcessVersion (
    val version: String,
    val url: String?,
    val id: Int
)
