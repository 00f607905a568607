/*
 * Orders rooms by a one-character key: "1" when the name's sort value is numeric, otherwise the
 * first character PYUtil returns for the name. Keys are compared as strings, and every numeric
 * name shares the same key, so a stable sort keeps their earlier relative order.
 */
package cn.brireno.qc.ui.work.patrol.issue

import cn.brireno.librarycommon.extension.getSortValue
import cn.brireno.librarycommon.extension.isNumber
import cn.brireno.librarycommon.utils.PYUtil
import com.brireno.librarydb.bean.building.RoomBean

object RoomPinyinComparator : Comparator<RoomBean> {
    override fun compare(o1: RoomBean, o2: RoomBean): Int {
        val first1 = if (isNumber(getSortValue(o1.roomName))){
            "1"
        }else{
            PYUtil.getInstance().getFistChar(o1.roomName)
        }

        val first2 = if (isNumber(getSortValue(o2.roomName))){
            "1"
        }else{
            PYUtil.getInstance().getFistChar(o2.roomName)
        }
        return compareValues(first1, first2)
    }

}
