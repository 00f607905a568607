/*
 * Mutable record of one batch list entry with its id, version and URL.
 */
package cn.brireno.qc.net.data

data class BatchListBean(
    var batchListName: String,
    var id: String,
    var version: String,
    var url: String
)
