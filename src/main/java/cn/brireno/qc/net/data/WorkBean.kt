package cn.brireno.qc.net.data

import entity.ItemTypeProvider

data class WorkBean(
	var proName:String,
	var category: String,
	var proType: Int,
	var itemRid: Int = 0)
	: ItemTypeProvider {
	/**
	 * Items with the same proType report the same item type.
	 */
	override fun getItemType(): Int {
		return proType
	}
}
