/*
 * Suspend Room access that bulk-inserts, lists and deletes pile_section_user rows, each keyed by
 * pile code.
 */
package pile.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.brireno.librarydb.bean.pile.PileSectionUser

@Dao
interface PileSectionUserDao {
    @Insert
    suspend fun insertSectionUsers(sectionUsers: List<PileSectionUser>)

    /**
     * Returns an empty list, not null, when the pile has no rows.
     */
    @Query("SELECT * FROM pile_section_user where code = :pileCode")
    suspend fun findSectionUsers(pileCode: String): List<PileSectionUser>

    @Query("delete from pile_section_user where code = :pileCode")
    suspend fun deleteSectionUsers(pileCode: String)
}
