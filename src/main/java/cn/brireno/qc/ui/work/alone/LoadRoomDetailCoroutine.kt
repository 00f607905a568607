package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 查询 AloneRoomBean
 */
internal suspend fun AloneRoomDetailActivity.loadRoomDetail(code: String): Any? {
    roomBean = DatabaseProvider.getInstance(this)
        .aloneRoomDao()
        .queryRoom(
            getter = code,
            batchId = batchId,
        )

    // Only this query switches to Dispatchers.IO; the room and house queries run on the caller's
    // dispatcher.
    roomLoad = withContext(Dispatchers.IO) {
        DatabaseProvider.getInstance(this@loadRoomDetail)
            .aloneRoomLoadDao()
            .findRoomLoad(code = code, batchId = batchId)
    }


    // With no room found, the lookup still runs with an empty houseTypeId.
    val houseBean = DatabaseProvider.getInstance(this)
        .houseDao()
        .queryHouse(houseTypeId = roomBean?.houseTypeId ?: "")
    return houseBean
}
