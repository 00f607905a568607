/*
 * Work list entry whose proType doubles as its adapter item view type.
 */
package cn.brireno.qc.net.data

import com.chad.library.adapter.base.entity.MultiItemEntity

data class WorkBean(
	var proName:String,
	var category: String,
	var proType: Int,
	var itemRid: Int = 0)
	: MultiItemEntity {
	override val itemType: Int
		get() = proType
}
