/*
 * Orders BuildingBean items by ascending banCode via compareValues, which puts a null code first.
 */
package cn.brireno.qc.ui.work.decorate

import com.brireno.librarydb.bean.building.BuildingBean

internal class BuildingCodeComparator :Comparator<BuildingBean>{
    override fun compare(left: BuildingBean, right: BuildingBean): Int {
        return compareValues(left.banCode,right.banCode)
    }
}
