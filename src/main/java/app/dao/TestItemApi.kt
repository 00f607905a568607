/*
 * Room DAO for TestItems of one enterpriseBatchId and userId. It offers replace-on-conflict
 * inserts, deletion of the pair's rows, and two reads, one by md5 and one by parentCode.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brireno.librarydb.bean.batches.TestItems

@Dao
interface TestItemApi {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveTestItems(testItems: List<TestItems>)

    @Query("DELETE FROM TestItems WHERE enterpriseBatchId =:id and userId=:value")
    suspend fun deleteTestItems(id: String, value: String)

    /**
     * Rows come back sorted by orderNum ascending, and the list is empty when nothing matches.
     */
    @Query("select * from TestItems where enterpriseBatchId =:id and userId=:value and md5 =:md5 ORDER BY orderNum ASC")
    suspend fun getTestItems(id: String, value: String, md5: String): List<TestItems>

    @Query("select * from TestItems where enterpriseBatchId =:id and userId=:value and parentCode =:code")
    suspend fun queryTestItems(id: String, value: String, code: String): List<TestItems>
}
