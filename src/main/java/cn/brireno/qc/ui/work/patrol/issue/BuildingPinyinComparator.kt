/*
 * Orders buildings by one string key: "1" when the sort value of banName is numeric, otherwise
 * PYUtil's getFistChar of banName, so every numeric name ties with every other numeric name.
 */
package cn.brireno.qc.ui.work.patrol.issue

import cn.brireno.librarycommon.extension.getSortValue
import cn.brireno.librarycommon.extension.isNumber
import cn.brireno.librarycommon.utils.PYUtil
import com.brireno.librarydb.bean.building.BuildingBean

class BuildingPinyinComparator : Comparator<BuildingBean> {
    override fun compare(lhs: BuildingBean, rhs: BuildingBean): Int {

        var lhsFirst = if (lhs.banName.getSortValue().isNumber()) "1" else
            PYUtil.instance.getFistChar(lhs.banName)

        var rhsFirst = if (rhs.banName.getSortValue().isNumber()) "1" else
            PYUtil.instance.getFistChar(rhs.banName)


        // compareValues orders null before any non-null key.
        return compareValues(lhsFirst,rhsFirst)

    }
}
