/*
 * Orders rooms by their rooms field using compareValues, that is, its natural ordering.
 */
package cn.brireno.qc.ui.work.patrol.issue

import com.brireno.librarydb.bean.building.RoomBean

object RoomsComparator : Comparator<RoomBean> {
    override fun compare(o1: RoomBean, o2: RoomBean): Int {
        return compareValues(o1.rooms, o2.rooms)
    }

}
