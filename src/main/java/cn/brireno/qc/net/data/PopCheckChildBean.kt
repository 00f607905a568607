package cn.brireno.qc.net.data

/**
 * 点击筛选：条件
 */
data class PopCheckChildBean(
    val id: String,
    val name: String,
    var number: Int = 1,
    var isChoose: Boolean = false,
    var sort: Int = 0
)
