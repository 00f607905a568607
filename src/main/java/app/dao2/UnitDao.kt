package app.dao2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brireno.librarydb.bean.building.UnitBean

@Dao
interface UnitDao {


    /**
     * REPLACE overwrites units that share a primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveUnits(units: List<UnitBean?>)
    /*单元*/
    @Query("SELECT * FROM unit WHERE unitId = :id")
    suspend fun queryUnit(id: String): UnitBean?

    @Query("SELECT * FROM unit WHERE projectCode = :id")
    suspend fun queryUnits(id: String): List<UnitBean>

    /**
     * Deletes all units with this projectCode, not one unit by unitId.
     */
    @Query("DELETE FROM unit WHERE projectCode = :id")
    suspend fun deleteUnits(id: String)
}
