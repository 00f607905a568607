/*
 * Looks up the load record for the activity's roomCode and batchId on the caller's dispatcher,
 * with no IO switch.
 */
package cn.brireno.qc.ui.work.alone

import com.brireno.librarydb.bean.alone.AloneRoomLoadBean

import analysis.DatabaseProvider

/**
 * 查询 AloneRoomLoadBean
 */
internal suspend fun AloneRoomDetailActivity.loadRoomLoad(): AloneRoomLoadBean? {
    val load = DatabaseProvider.getInstance(this)
        .aloneRoomLoadDao()
        .findRoomLoad(roomCode, batchId)
    return load
}
