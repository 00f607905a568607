/*
 * Orders RoomBean items by their rooms value; compareValues puts nulls first, and a non-RoomBean
 * argument fails the cast.
 */
package cn.brireno.qc.ui.work.check

import com.brireno.librarydb.bean.building.RoomBean
import java.util.Comparator

class RoomNameComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as RoomBean).rooms, (o2 as RoomBean).rooms)
    }
}
