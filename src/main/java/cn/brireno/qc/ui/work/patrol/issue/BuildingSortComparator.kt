/*
 * Orders buildings by the sort value of banName: two numeric values compare as integers, a numeric
 * value comes before a non-numeric one, and two non-numeric values compare as strings.
 */
package cn.brireno.qc.ui.work.patrol.issue

import cn.brireno.librarycommon.extension.getSortValue
import cn.brireno.librarycommon.extension.isNumber
import com.brireno.librarydb.bean.building.BuildingBean

object BuildingSortComparator: Comparator<BuildingBean> {
    override fun compare(o1: BuildingBean, o2: BuildingBean): Int {

        val unit1 = o1.banName.getSortValue()
        val unit2 = o2.banName.getSortValue()

        return when {
            // For example, "3" against "12" gives -9, so 3 comes before 12 rather than following
            // string order.
            unit1.isNumber() && unit2.isNumber() -> unit1.toInt() - unit2.toInt() // 按数字大小排序
            unit1.isNumber() && !unit2.isNumber() -> -1 // 数字在前
            !unit1.isNumber() && unit2.isNumber() -> 1  // 数字在前
            else -> {
                unit1.compareTo(unit2)
            }
        }

    }
}
