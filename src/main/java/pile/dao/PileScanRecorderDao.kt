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
     * Returns the user's scan record for the section. The panel deletes the pair's records before
     * it inserts one, so there is one: the last picture chosen.
     */
    @Query("SELECT * FROM PileScanRecorder where userId=:userId and sectionId =:sectionId")
    suspend fun findScanRecord(userId: String, sectionId: String): PileScanRecorder?

    @Query("Delete from PileScanRecorder where userId=:userId and sectionId =:sectionId")
    suspend fun deleteScanRecords(userId: String, sectionId: String)
}
