/*
 * Writes the activity's roomBean through the room DAO; roomBean must be non-null.
 */
package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider

/**
 * 保存 AloneRoomBean
 */
internal suspend fun AloneRoomDetailActivity.saveRoomBean() {
    DatabaseProvider.getInstance(this)
        .aloneRoomDao()
        .insertRoom(roomBean!!)
}
