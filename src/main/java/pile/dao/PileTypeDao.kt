/*
 * Suspend Room access for pile types: bulk insert, children by parentId, one type by id, and
 * removal of all types.
 */
package pile.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.brireno.librarydb.bean.pile.PileType

@Dao
interface PileTypeDao {
    @Insert
    suspend fun insertTypes(types: List<PileType>)

    @Query("SELECT * FROM PileType where parentId=:parentId")
    suspend fun findTypes(parentId: String): List<PileType>

    /**
     * Returns null when no type has this id.
     */
    @Query("SELECT * FROM pile_type where id = :id")
    suspend fun findType(id: String): PileType?

    @Query("DELETE FROM pile_type")
    suspend fun deleteAllTypes()
}
