/*
 * Suspend Room access that records versions, reads the newest and clears them all.
 */
package process.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.brireno.librarydb.bean.process.ProcessVersion

@Dao
interface ProcessVersionDao {
    @Insert
    suspend fun insertVersion(version: ProcessVersion)

    /**
     * Returns the row with the highest id, or null when the table is empty.
     */
    @Query("select * from process_version order by id desc limit 1")
    suspend fun findLatestVersion(): ProcessVersion?

    @Query("delete from process_version")
    suspend fun clearVersions()

}
