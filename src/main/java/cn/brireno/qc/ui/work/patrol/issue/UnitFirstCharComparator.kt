/*
 * Orders units by one key: "1" when the sort value of unitCode is numeric, or else the first
 * character PYUtil returns for the raw unitCode, compared with compareValues so a null key sorts
 * first.
 */
package cn.brireno.qc.ui.work.patrol.issue

import cn.brireno.librarycommon.extension.getSortValue
import cn.brireno.librarycommon.extension.isNumber
import cn.brireno.librarycommon.utils.PYUtil
import com.brireno.librarydb.bean.building.UnitBean

class UnitFirstCharComparator<T> : Comparator<T> {



    override fun compare(o1: T, o2: T): Int {
        val left = if (((o1 as UnitBean).unitCode ?: "").getSortValue().isNumber()) {
            "1"
        } else {
            PYUtil.getInstance().getFistChar(o1.unitCode)
        }
        val right = if (((o2 as UnitBean).unitCode ?: "").getSortValue().isNumber()) {
            "1"
        } else {
            PYUtil.getInstance().getFistChar(o2.unitCode)
        }

        return compareValues(left, right)
    }


}
