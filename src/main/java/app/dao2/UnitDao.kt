/*
 * Room DAO for unit rows: bulk save, lookup of one unit by unitCode, all units of a banCode, and
 * deletion of a stage's units by stageCode.
 */
package app.dao2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brireno.librarydb.bean.building.UnitBean

@Dao
interface UnitDao {


    /**
     * REPLACE overwrites a stored unit that shares a primary key with an incoming one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveUnits(units: List<UnitBean?>)
    /*单元*/
    @Query("SELECT * from Unit where unitCode =:unitCode LIMIT 1")
    suspend fun queryUnit(unitCode: String): UnitBean?

    @Query("SELECT * from Unit where banCode =:banCode")
    suspend fun queryUnits(banCode: String): List<UnitBean>

    /**
     * Deletes all units of this stage code.
     */
    @Query("delete from Unit where stageCode =:stageCode")
    suspend fun deleteUnits(stageCode: String)
}
