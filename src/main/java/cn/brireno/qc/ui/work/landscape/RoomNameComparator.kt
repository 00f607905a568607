/*
 * Orders RoomBeans by their rooms name with compareValues, which puts null names first.
 */
package cn.brireno.qc.ui.work.landscape

import com.brireno.librarydb.bean.building.RoomBean

class RoomNameComparator : Comparator<RoomBean> {
    override fun compare(o1: RoomBean, o2: RoomBean): Int {
        return compareValues(o1.rooms, o2.rooms)
    }
}
