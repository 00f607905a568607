/*
 * Orders elements by banCode, casting each to BuildingBean, so other element types throw.
 */
package cn.brireno.qc.ui.work.check

import com.brireno.librarydb.bean.building.BuildingBean

class BuildingCodeComparator<T>:Comparator<T>{

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as BuildingBean).banCode, (o2 as BuildingBean).banCode)
    }
}
