/*
 * Orders RoomBeans by roomCode with compareValues, which puts null codes before any non-null code.
 */
package cn.brireno.qc.ui.work.landscape

import com.brireno.librarydb.bean.building.RoomBean

class UnitRoomCodeComparator : Comparator<RoomBean> {
    override fun compare(o1: RoomBean, o2: RoomBean): Int {
        return compareValues(o1.roomCode, o2.roomCode)
    }
}
