/*
 * Orders rooms by roomCode in plain lexicographic string order, so "10" sorts before "9".
 */
package cn.brireno.qc.ui.work.patrol.issue

import com.brireno.librarydb.bean.building.RoomBean

object RoomCodeComparator : Comparator<RoomBean> {
    override fun compare(o1: RoomBean, o2: RoomBean): Int {
        return compareValues<String>(o1.roomCode, o2.roomCode)
    }

}
