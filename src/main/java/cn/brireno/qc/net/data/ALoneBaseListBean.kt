package cn.brireno.qc.net.data

/**
 * 分页接口的基本内容
 */
data class ALoneBaseListBean<T>(
    val current: Int,
    val pages: Int,
    val records: T,
    val size: Int,
    val total: Int
)
