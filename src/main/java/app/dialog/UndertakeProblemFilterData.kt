/*
 * A selectable problem-type tag with an id and name, plus a mutable set of child tags.
 */
package app.dialog

data class UndertakeProblemFilterData(
    /**
     * 标签id
     */
    val id: String,
    /**
     * 问题类型
     */
    val name: String,
    /**
     * 是否选中
     */
    var selected: Boolean = false,
    /**
     * 子数据
     */
    val children: MutableSet<UndertakeProblemFilterData> = mutableSetOf()
)
