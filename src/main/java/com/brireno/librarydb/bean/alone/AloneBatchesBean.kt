/*
 * Describes one batch by id, name, versions and urls; fields in the body sit outside the
 * constructor, so equals, hashCode, copy and toString ignore them.
 */
package com.brireno.librarydb.bean.alone

data class AloneBatchesBean(
    val id: String,
    val batchListName: String,
    val version: String,
    val url: String,
    val providerVersion: String,
    val providerUrl: String
) {
    var alone_id: Long = 0
    var proShow: Int = 0
    var syncType: Int = 0
    var stageCode: String = ""
    var category: String = ""
    var isAddQst: Boolean = false
    var isDisposeQst: Boolean = false
}
