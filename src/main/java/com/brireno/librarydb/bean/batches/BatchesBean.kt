/*
 * Holds a batch record. The id is declared in the body, so equals, hashCode, toString and copy
 * ignore it.
 */
package com.brireno.librarydb.bean.batches

data class BatchesBean(
    val batchId: String,
    val name: String?,
    val stage_code: String?,
    val version: String?,
    val path: String?,
    var check_list_id: String?,
    var category: String
) {
    var id: Long = 0
}
