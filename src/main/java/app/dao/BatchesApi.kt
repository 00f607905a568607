package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brireno.librarydb.bean.batches.BatchesBean

@Dao
interface BatchesApi {

    @Query("select * from BatchesBean where batchId=:batchId and category=:category")
    suspend fun getBatch(batchId: String, category: String): BatchesBean?


    /**
     * Existing rows with the same primary key are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveBatches(batches: List<BatchesBean>)

    /**
     * Removes the stored batch with this batch id and category, before it is saved again.
     */
    @Query("delete from BatchesBean where batchId =:batchId and category=:category")
    suspend fun updateBatch(batchId: String, category: String)
}
