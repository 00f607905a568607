package com.brireno.librarydb.bean.patrol

/**
 * A building that a section covers.
 */
data class Scope(
    val banCode: String,
    val banName: String?
)
