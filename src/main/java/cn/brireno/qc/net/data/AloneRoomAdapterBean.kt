package cn.brireno.qc.net.data

import android.graphics.Color
import com.brireno.librarydb.bean.alone.AloneRoomBean
import q5.a_2

data class AloneRoomAdapterBean(
        var isHeader: Boolean,
        var desc: String? = null,
        var room: AloneRoomBean? = null
) : a_2 {

    var backgroundColor: Int = Color.parseColor("#FFFFFF")

    // 0: header, 1: room item
    override fun getItemType(): Int {
        // The type is computed on each call, so changing isHeader changes the item type.
        return if (!this.isHeader) 1
        else 0
    }
}
