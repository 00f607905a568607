/*
 * Room DAO for offline-mode settings: insert replaces a row with the same key, and getOfflineMode
 * returns the first row, or null when the table is empty.
 */
package app.dao3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.brireno.qc.net.data.OfflineModeBean

@Dao
interface OfflineModeDao {
    @Query("delete from OfflineModeBean")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(offlineMode: OfflineModeBean)

    @Query("select * from OfflineModeBean limit 0, 1")
    suspend fun getOfflineMode(): OfflineModeBean?
}
