/*
 * Pairs a check item's name with its id, both reassignable.
 */
package com.brireno.librarydb.bean.patrol

data class PatrolProblemExtension(
        var ckItemName: String,
        var ckItemId: String
)
