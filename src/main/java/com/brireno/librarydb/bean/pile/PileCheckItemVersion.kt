package com.brireno.librarydb.bean.pile

/**
 * Where the current pile check-item file lies; a new url means a new version.
 */
data class PileCheckItemVersion(
    val url: String?,
    val version: String?
)
