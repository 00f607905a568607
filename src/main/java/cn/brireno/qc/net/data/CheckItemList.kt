/*
 * Holds category, stage, duty and status with current and size counters; batch, location, areas,
 * ordering code and assignment status default to null.
 */
package cn.brireno.qc.net.data

data class CheckItemList(
    val category: String,
    var current: Int,
    val size: Int,
    var status: String,
    val stageCode: String,
    val isDuty: String,
    var batchId: String? = null,
    var location: List<String>? = null,
    var areas: List<AreaItemListBean>? = null,
    var orderByCode:String? = null,
    var assignStatus: Boolean? = null
)
