/*
 * Room DAO for room rows: bulk save, listing and deleting by projectCode, lookup of one room by
 * roomId, and counts or lists of rooms within a unit or building.
 */
package app.dao2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brireno.librarydb.bean.building.RoomBean

@Dao
interface RoomDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveRooms(rooms: List<RoomBean>)


    @Query("SELECT * FROM room WHERE projectCode = :id")
    suspend fun queryRooms(id: String?): List<RoomBean>

    /**
     * Null when no room has that id; a null argument matches no row, since SQL equality with NULL
     * is never true.
     */
    @Query("SELECT * FROM room WHERE roomId = :id")
    suspend fun queryRoom(id: String?): RoomBean?

    //获取单元下的总户数
    @Query("SELECT count(1) FROM room WHERE unitId = :id and roomCode like  '%'||:unitId||'%'")
    suspend fun countRoomsInUnit(id: String, unitId: String?): Int

    //获取楼栋下的总户数
    @Query("SELECT count(1) FROM room WHERE buildingId = :id and roomCode like  '%'||:id||'%'")
    suspend fun countRoomsInHouse(id: String): Int

    /**
     * Removes every room whose projectCode matches; rooms of other projects stay.
     */
    @Query("DELETE FROM room WHERE projectCode = :id")
    suspend fun deleteRoom(id: String?)

    //获取单元下的所有房间
    @Query("SELECT * FROM room WHERE unitId = :unitId and roomCode like  '%'||:unitId||'%'")
    suspend fun queryRoomsByUnit(unitId: String?): List<RoomBean>
}
