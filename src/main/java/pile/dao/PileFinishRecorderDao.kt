package pile.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.brireno.librarydb.bean.pile.PileFinishRecorder

@Dao
interface PileFinishRecorderDao {
    @Insert
    suspend fun insertRecord(recorder: PileFinishRecorder)

    @Query("SELECT * FROM pile_finish_recorder where code = :pileCode and user_id = :userId order by finish_time desc")
    suspend fun findRecords(pileCode: String, userId: String): List<PileFinishRecorder>

    /**
     * There is no limit clause, so Room maps the first row, which has the latest finish_time.
     */
    @Query("SELECT * FROM pile_finish_recorder where code = :pileCode and user_id = :userId order by finish_time desc")
    suspend fun findRecord(pileCode: String, userId: String): PileFinishRecorder?

    @Query("SELECT Count(*) FROM pile_finish_recorder WHERE code = :pileCode and user_id = :userId")
    suspend fun countRecords(pileCode: String, userId: String): Int

    /**
     * Clears every user's records for the pile, unlike the per-user queries above.
     */
    @Query("DELETE FROM pile_finish_recorder WHERE code = :pileCode")
    suspend fun deleteRecords(pileCode: String)
}
