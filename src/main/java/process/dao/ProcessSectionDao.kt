/*
 * Suspend Room access for process sections: bulk insert, lookup by id, count, list by code and
 * status, and deletion by code.
 */
package process.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.brireno.librarydb.bean.process.ProcessSection

@Dao
interface ProcessSectionDao {
    @Insert
    suspend fun insertSections(sections: List<ProcessSection>)

    @Query("select * from process_section where id=:id")
    suspend fun findSection(id: String): ProcessSection?

    @Query("delete from process_section where code=:pileCode")
    suspend fun deleteSections(pileCode: String)

    @Query("select count(*) from process_section where code=:pileCode")
    suspend fun countSections(pileCode: String): Int

    /**
     * Returns an empty list when no section of the code has this status.
     */
    @Query("select * from process_section where code=:pileCode and status=:status")
    suspend fun findSectionsByPile(pileCode: String, status: Int): List<ProcessSection>


}
