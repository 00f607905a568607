/*
 * Models a tree of counted areas: each node nests child areas and tracks its own checked state.
 */
package cn.brireno.qc.net.data

data class AreaListBean(
    val feidCount: Int,
    val feidName: String,
    val feidCode: String,
    val unit: String,
    var child: MutableList<AreaListBean>? = mutableListOf(),
    /**
     * 是否勾选中
     */
    var isChecked: Boolean = false
)
