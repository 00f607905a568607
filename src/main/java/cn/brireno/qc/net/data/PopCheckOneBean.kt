package cn.brireno.qc.net.data

/*点击筛选：一级菜单*/
data class PopCheckOneBean(
    val id: String,
    val name: String,
    var number: Int = 0,
    var sort: Int = 0,
    var isOpen: Boolean = true,//展开菜单
    var choosePos: Int = 0,
    var child: MutableList<PopCheckChildBean> = arrayListOf()
)
