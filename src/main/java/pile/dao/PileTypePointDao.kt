/*
 * Suspend Room access for type points: bulk insert, the points of one pile type, and removal of
 * every point.
 */
package pile.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.brireno.librarydb.bean.pile.PileTypePoint

@Dao
interface PileTypePointDao {
    @Insert
    suspend fun insertTypePoints(typePoints: List<PileTypePoint>)

    @Query("SELECT * FROM PileTypePoint where pileTypeId = :pileTypeId")
    suspend fun findTypePoints(pileTypeId: String): List<PileTypePoint>

    /**
     * Removes the points of all types.
     */
    @Query("DELETE FROM PileTypePoint")
    suspend fun deleteAllTypePoints()
}
