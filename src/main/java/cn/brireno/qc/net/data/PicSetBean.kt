package cn.brireno.qc.net.data

/**
 * 预览制图配置
 */
data class PicSetBean(
    var isOpen: Boolean = false,
    var show: String,
    var resId: Int,
    var category: String,
    var isOpenAll: Boolean = true,
    var isOpenFinish: Boolean = true
)
