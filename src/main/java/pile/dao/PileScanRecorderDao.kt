package pile.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.brireno.librarydb.bean.pile.PileScanRecorder

@Dao
interface PileScanRecorderDao {
    @Insert
    suspend fun insertScanRecord(recorder: PileScanRecorder)

    /**
     * Returns only the most recent scan by create_time for this pile and user.
     */
    @Query("SELECT * FROM pile_scan_recorder where code = :pileCode and user_id = :userId order by create_time desc limit 1")
    suspend fun findScanRecord(pileCode: String, userId: String): PileScanRecorder?

    @Query("DELETE FROM pile_scan_recorder where code = :pileCode and user_id = :userId")
    suspend fun deleteScanRecords(pileCode: String, userId: String)
}
