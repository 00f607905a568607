package app.dialog

/**
 * 问题类型筛选参数
 */
interface ProblemFilterListener {
    // 筛选参数回调
    fun onFilterChanged(filters: List<UndertakeProblemFilterName>)
}
