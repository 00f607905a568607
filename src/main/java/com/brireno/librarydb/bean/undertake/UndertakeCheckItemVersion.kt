/*
 * Pairs a batch id with a version string and a url.
 */
package com.brireno.librarydb.bean.undertake

data class UndertakeCheckItemVersion(
        val batchId: String,
        val version: String,
        val url: String
)
