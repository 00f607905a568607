/*
 * Orders UnitBean values by unitCode through compareValues, so a null unitCode sorts before any
 * non-null one.
 */
package cn.brireno.qc.ui.work.check

import com.brireno.librarydb.bean.building.UnitBean

class UnitCodeComparator : Comparator<UnitBean> {
    override fun compare(o1: UnitBean, o2: UnitBean): Int {
        return compareValues(o1.unitCode, o2.unitCode)
    }
}
