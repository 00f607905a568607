/*
 * Room DAO for ProviderBean rows keyed by enterpriseBatchId and userId. It offers
 * replace-on-conflict inserts, lookups with or without a matching md5, and deletion of every row
 * for that pair.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brireno.librarydb.bean.batches.ProviderBean

@Dao
interface ProviderApi {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveProviders(providers: List<ProviderBean>)

    /**
     * LIMIT 0,1 returns only the first matching row, or null when none match.
     */
    @Query("SELECT * FROM ProviderBean WHERE enterpriseBatchId =:id and userId=:value LIMIT 0,1")
    suspend fun getProvider(id: String, value: String): ProviderBean?


    @Query("SELECT * FROM ProviderBean WHERE enterpriseBatchId =:id and userId=:value and md5 =:key")
    suspend fun findProvider(id: String, value: String, key: String): ProviderBean?

    @Query("DELETE FROM ProviderBean WHERE enterpriseBatchId =:id and userId=:value")
    suspend fun deleteProviders(id: String, value: String)
}
