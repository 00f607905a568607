/*
 * Describes one list row: a header with optional text, or a room entry.
 */
package cn.brireno.qc.net.data

import android.graphics.Color
import com.brireno.librarydb.bean.building.RoomBean

data class RoomAdapterBean(
    var isHeader: Boolean,
    var desc: String? = null,
    var room: RoomBean? = null
){
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; starts white.
     */
    var backgroundColor = Color.parseColor("#FFFFFF")
}
