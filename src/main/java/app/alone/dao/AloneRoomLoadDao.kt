/*
 * Declares suspending AloneRoomLoadBean access by room id. It includes a single lookup by room id
 * plus a time string, and a lookup or count over an id list.
 */
package app.alone.dao

import com.brireno.librarydb.bean.alone.AloneRoomLoadBean

interface AloneRoomLoadDao {
    suspend fun queryRoomLoads(roomId: String): List<AloneRoomLoadBean>

    suspend fun findRoomLoad(roomId: String, time: String): AloneRoomLoadBean?

    suspend fun findRoomLoadByIds(ids: List<String>): AloneRoomLoadBean?

    suspend fun countRoomLoads(ids: List<String>): Int

    suspend fun saveRoomLoad(aloneRoomLoad: AloneRoomLoadBean)

    suspend fun deleteRoomLoads(roomId: String)
}
