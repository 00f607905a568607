package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brireno.librarydb.bean.batches.BatchesBean

@Dao
interface BatchesApi {

    @Query("select * from BatchesBean where enterpriseId =:enterpriseId and userId=:userId")
    suspend fun getBatch(enterpriseId: String, userId: String): BatchesBean?


    /**
     * Existing rows with the same primary key are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveBatches(batches: List<BatchesBean>)

    /**
     * The batch id comes first, then the new roomIds value, which replaces the stored one whole.
     */
    @Query("UPDATE BatchesBean SET roomIds = :field1 WHERE enterpriseBatchId =:value")
    suspend fun updateBatch( value: String ,field1: String)
}
