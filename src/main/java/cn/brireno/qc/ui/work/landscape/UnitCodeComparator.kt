/*
 * Orders units by unitCode with compareValues, which puts null codes before non-null ones.
 */
package cn.brireno.qc.ui.work.landscape

import com.brireno.librarydb.bean.building.UnitBean
import java.util.Comparator

class UnitCodeComparator : Comparator<UnitBean> {
    override fun compare(o1: UnitBean, o2: UnitBean): Int {
        return compareValues(o1.unitCode, o2.unitCode)
    }
}
