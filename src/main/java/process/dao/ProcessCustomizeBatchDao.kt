/*
 * Suspend Room access for customized batches of a pile code, with the type column matched against
 * userId. It covers bulk upsert, single insert and update, lists ordered by creation time or by
 * sort, and the row with the highest id.
 */
package process.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.brireno.librarydb.bean.process.ProcessCustomizeBatch

@Dao
interface ProcessCustomizeBatchDao {

    @Query("delete from process_customize_batch where code=:pileCode")
    suspend fun deleteBatches(pileCode: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBatches(batches: List<ProcessCustomizeBatch?>)

    @Insert
    suspend fun insertBatch(batch: ProcessCustomizeBatch)

    /**
     * Newest created_time first.
     */
    @Query("select * from process_customize_batch where code=:pileCode and type=:userId order by created_time desc")
    suspend fun findBatches(pileCode: String, userId: String): List<ProcessCustomizeBatch>

    /**
     * An empty keyword matches any batch with a non-null std_code or content.
     */
    @Query(
        "select * from process_customize_batch where code=:pileCode and type=:userId and (:keyword is null " +
                "or std_code like '%'||:keyword||'%' or content like '%'||:keyword||'%') order by sort"
    )
    suspend fun findBatchesByFilter(
        pileCode: String,
        userId: String,
        keyword: String
    ): List<ProcessCustomizeBatch>

    @Update
    suspend fun updateBatch(batch: ProcessCustomizeBatch?)

    /**
     * Searches all piles and users, and returns null when the table is empty.
     */
    @Query("select * from process_customize_batch order by id desc limit 1")
    suspend fun findLatestBatch(): ProcessCustomizeBatch?
}
