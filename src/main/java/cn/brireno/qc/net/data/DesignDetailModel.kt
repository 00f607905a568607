/*
 * Holds one design detail row for a multi-type list adapter; itemType returns type, so type
 * selects the row layout.
 */
package cn.brireno.qc.net.data

import com.chad.library.adapter.base.entity.MultiItemEntity

data class DesignDetailModel(
        var type: Int,
        var nameShow: String,
        var timeShow: String,
        var imgList: List<String>? = mutableListOf(),
        var describe: String = "",
        var remark: String = ""
): MultiItemEntity {

    override val itemType: Int
        get() = type
}
