/*
 * Suspend Room access for pile_section rows: a bulk insert, reads by pile and signed user or by
 * id, and deletion of a pile's sections.
 */
package pile.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.brireno.librarydb.bean.pile.PileSection

@Dao
interface PileSectionDao {
    /**
     * Plain insert run in one transaction, so a single clashing key fails the whole list.
     */
    @Insert
    suspend fun insertSections(sections: List<PileSection>)

    @Query("SELECT * FROM pile_section where code = :pileCode and signed_user_id = :userId")
    suspend fun findSectionsByPile(pileCode: String, userId: String): List<PileSection>

    @Query("SELECT * FROM pile_section where id = :id")
    suspend fun findSection(id: String): PileSection?

    @Query("DELETE FROM pile_section where code = :pileCode")
    suspend fun deleteSections(pileCode: String)
}
