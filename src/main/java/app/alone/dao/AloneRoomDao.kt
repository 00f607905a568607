/*
 * Declares AloneRoomBean access keyed by building id. A unit id narrows the two blocking list
 * queries, and a room id picks a single room.
 */
package app.alone.dao

import com.brireno.librarydb.bean.alone.AloneRoomBean

interface AloneRoomDao {
    fun queryRooms(buildingId: String, unitId: String): List<AloneRoomBean>

    suspend fun saveRooms(rooms: List<AloneRoomBean>)

    fun queryRoomsByKey(buildingId: String, unitId: String): List<AloneRoomBean>

    suspend fun deleteRooms(buildingId: String)

    /**
     * Suspends and may return null, unlike the blocking list queries.
     */
    suspend fun queryRoom(buildingId: String, roomId: String): AloneRoomBean?

    suspend fun insertRoom(room: AloneRoomBean)
}
