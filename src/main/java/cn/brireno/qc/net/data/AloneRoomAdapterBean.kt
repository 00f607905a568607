package cn.brireno.qc.net.data

import android.graphics.Color
import com.brireno.librarydb.bean.alone.AloneRoomBean
import com.chad.library.adapter.base.entity.MultiItemEntity

data class AloneRoomAdapterBean(
        var isHeader: Boolean,
        var desc: String? = null,
        var room: AloneRoomBean? = null
) : MultiItemEntity {

    var backgroundColor: Int = Color.parseColor("#FFFFFF")

    // 0: header, 1: room item
    // The type is computed on each read, so changing isHeader changes the item type.
    override val itemType: Int
        get() = if (!this.isHeader) 1
        else 0
}
