/*
 * Suspend Room access for finish records: inserts, lookups by owner and section or by pile and
 * user, counts, and deletion of every record of a pile.
 */
package pile.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.brireno.librarydb.bean.pile.PileFinishRecorder

@Dao
interface PileFinishRecorderDao {
    @Insert
    suspend fun insertRecord(recorder: PileFinishRecorder)

    @Query("SELECT * FROM PileFinishRecorder where ownerId=:ownerId and sectionId =:sectionId")
    suspend fun findRecords(ownerId: String, sectionId: String): List<PileFinishRecorder>

    /**
     * Of several matching rows, returns the one with the latest finish_time, or null when none
     * match.
     */
    @Query("SELECT * FROM pile_finish_recorder where code = :pileCode and user_id = :userId order by finish_time desc")
    suspend fun findRecord(pileCode: String, userId: String): PileFinishRecorder?

    @Query("SELECT count(*) FROM PileFinishRecorder where sectionId=:sectionId and ownerId =:ownerId")
    suspend fun countRecords(sectionId: String, ownerId: String): Int

    @Query("DELETE FROM pile_finish_recorder WHERE code = :pileCode")
    suspend fun deleteRecords(pileCode: String)
}
