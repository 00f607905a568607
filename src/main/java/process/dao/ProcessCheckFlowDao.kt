/*
 * Room access for process_check_flow rows of a process code and user. The bulk upsert and the
 * id-list delete block the caller, and reads, single inserts and deletes by owner suspend.
 */
package process.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brireno.librarydb.bean.process.ProcessCheckFlow

@Dao
interface ProcessCheckFlowDao {

    @Query("select * from process_check_flow where process_code=:pileCode and user_id=:userId")
    suspend fun findFlows(pileCode: String, userId: String): List<ProcessCheckFlow>

    /**
     * Sorts by ascending day, so this returns a flow from the earliest day; when several flows
     * share that day, which one comes back is unspecified.
     */
    @Query("select * from process_check_flow where process_code=:pileCode and user_id=:userId and check_code=:checkCode order by date(operate_date) limit 1")
    suspend fun findFlow(pileCode:String,userId:String,checkCode: String):ProcessCheckFlow?

    @Query("delete from process_check_flow where process_code=:pileCode and user_id=:userId")
    suspend fun deleteFlows(pileCode: String, userId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFlows(flows: List<ProcessCheckFlow?>)

    @Insert
    suspend fun insertFlow(flow: ProcessCheckFlow?)

    /**
     * An empty id list deletes nothing.
     */
    @Query("delete from process_check_flow where id in (:allId) and process_code=:pileCode")
    fun deleteFlowsByIds(
        allId: List<String>,
        pileCode: String
    )
}
