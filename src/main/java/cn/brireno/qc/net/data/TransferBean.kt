/*
 * Generic paged result holding a total count, current position and item list.
 */
package cn.brireno.qc.net.data

data class TransferBean<TransferListBean>(
        var total: Int,var current: Int,var list: List<TransferListBean>)
