/*
 * Orders rooms by the value getSortValue derives from roomName: numeric values ascend and come
 * before non-numeric ones, and two non-numeric values tie.
 */
package cn.brireno.qc.ui.work.patrol.issue

import cn.brireno.librarycommon.extension.getSortValue
import cn.brireno.librarycommon.extension.isNumber
import com.brireno.librarydb.bean.building.RoomBean

object RoomNameComparator : Comparator<RoomBean> {
    override fun compare(o1: RoomBean, o2: RoomBean): Int {
        val n1 = getSortValue(o1.roomName)
        val n2 = getSortValue(o2.roomName)
        // Both values are numeric here, e.g. 12 and 3 give 9, so the room with 3 comes first.
        return if (isNumber(n1) && isNumber(n2)) {
            return n1.toInt() - n2.toInt()
        } else if (isNumber(n1) && !isNumber(n2)) {
            -1
        } else if (!isNumber(n1) && isNumber(n2)) {
            1
        } else
            0
    }

}
