/*
 * Orders units by the sort value of unitCode, treating a missing code as empty: numeric values
 * compare as integers and come before non-numeric ones, which compare as strings.
 */
package cn.brireno.qc.ui.work.patrol.issue

import cn.brireno.librarycommon.extension.getSortValue
import cn.brireno.librarycommon.extension.isNumber
import com.brireno.librarydb.bean.building.UnitBean

class UnitCodeComparator<T>  : Comparator<UnitBean> {
    companion object {
        val instance = UnitCodeComparator<Any>()
    }

    override fun compare(left: UnitBean, right: UnitBean): Int {
        // This stays 1 when only the right value is numeric, which puts the right one first.
        var b = 1
        val l = (left.unitCode ?: "").getSortValue()
        val r = (right.unitCode ?: "").getSortValue()
        if (l.isNumber() && r.isNumber()) {
            // For example, 2 and 10 give 2 - 10 = -8, so unit 2 comes first.
            b = l.toInt() - r.toInt()
        } else if (l.isNumber() && !r.isNumber()) {
            b = -1
        } else if (!l.isNumber() && !r.isNumber()) {
            b = l.compareTo(r)
        }
        return b
    }
}
