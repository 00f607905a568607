/*
 * Room DAO for building rows: bulk save, listing or deleting all buildings of a projectCode, and
 * fetching one by buildingId.
 */
package app.dao2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brireno.librarydb.bean.building.BuildingBean

@Dao
interface BuildingDao {
    /*楼栋*/
    // 批量保存楼栋
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveBuildings(buildings: List<BuildingBean?>)

    /**
     * Returns an empty list, not null, when the project has no buildings.
     */
    @Query("SELECT * FROM building WHERE projectCode = :id")
    suspend fun queryBuildings(id: String): List<BuildingBean>

    /**
     * Null when no building has that id.
     */
    @Query("SELECT * FROM building WHERE buildingId = :id")
    suspend fun queryBuilding(id: String): BuildingBean?

    @Query("DELETE FROM building WHERE projectCode = :id")
    suspend fun deleteBuilding(id: String)
}
