/*
 * Orders units by unitCode in natural ascending order, with null codes before any non-null code.
 */
package cn.brireno.qc.ui.work.decorate

import com.brireno.librarydb.bean.building.UnitBean
import java.util.Comparator

class UnitCodeComparator : Comparator<UnitBean> {
    override fun compare(o1: UnitBean, o2: UnitBean): Int {
        return compareValues(o1.unitCode, o2.unitCode)
    }
}
