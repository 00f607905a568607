/*
 * The floors list is mutable, starts empty, and may be set to null.
 */
package cn.brireno.qc.net.data

data class AreaItemListBean(
    val banCode: String,
    val unit: String,
    var floors: MutableList<FloorListBean>? = mutableListOf()
)
