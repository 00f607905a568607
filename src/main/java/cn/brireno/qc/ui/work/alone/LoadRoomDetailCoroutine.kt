/*
 * Loads, by code and the activity's batchId, the room and its load record into the activity, then
 * returns the house matching the room's type.
 */
package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 查询 AloneRoomBean
 */
internal suspend fun AloneRoomDetailActivity.loadRoomHouse(code: String): Any? {
    roomBean = DatabaseProvider.getInstance(this)
        .aloneRoomDao()
        .queryRoom(code, batchId)

    // Only this lookup is moved to Dispatchers.IO.
    roomLoad = withContext(Dispatchers.IO) {
        DatabaseProvider.getInstance(this@loadRoomHouse)
            .aloneRoomLoadDao()
            .findRoomLoad(code, batchId)
    }


    // If no room was found, the lookup uses an empty type id.
    val houseBean = DatabaseProvider.getInstance(this)
        .houseDao()
        .queryHouse(roomBean?.houseTypeId ?: "")
    return houseBean
}
