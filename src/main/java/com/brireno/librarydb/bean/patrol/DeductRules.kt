/*
 * Pairs a score with a mark, both kept as non-null strings.
 */
package com.brireno.librarydb.bean.patrol

data class DeductRules(
    val score: String,
    val mark: String
)
