/*
 * Room DAO for house rows: bulk save that overwrites on a primary key clash, lookup of one house
 * by houseId, and bulk delete by stageCode.
 */
package app.dao2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brireno.librarydb.bean.building.HouseBean

@Dao
interface HouseDao {
    /*房屋*/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveHouses(houseList: List<HouseBean?>?)

    /**
     * Null when no house has that id.
     */
    @Query("SELECT * FROM house WHERE houseId = :id")
    suspend fun queryHouse(id: String): HouseBean?

    /**
     * Removes every house of this stage code.
     */
    @Query("delete from House where stageCode=:stageCode")
    suspend fun deleteHouse(stageCode: String)
}
