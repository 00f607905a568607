/*
 * Room DAO that empties the ProviderProject table or bulk-inserts rows, replacing any row with a
 * conflicting key.
 */
package app.dao3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.brireno.qc.net.data.ProviderProject

@Dao
interface ProviderProjectDao {
    @Query("delete from ProviderProject")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(list: List<ProviderProject>)

}
