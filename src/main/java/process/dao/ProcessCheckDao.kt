/*
 * Room access for process_check rows, which are keyed by process_code plus id and filtered by
 * signed user, status, keyword and section. The bulk upsert and the id-list delete block the
 * caller, and every other call suspends. Filtered lists sort by operation_step descending, and
 * queries that use operate_date sort by its calendar day first.
 */
package process.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brireno.librarydb.bean.process.ProcessCheckBean

@Dao
interface ProcessCheckDao {

    /**
     * Returns null when no check has this process code and id. It matches the same rows as
     * findCheckByCode.
     */
    @Query("select * from process_check where process_code=:pileCode and id=:checkCode")
    suspend fun findCheck(pileCode: String,checkCode:String): ProcessCheckBean?

    @Query("delete from process_check where process_code=:pileCode and id=:checkCode")
    suspend fun deleteChecks(pileCode: String, checkCode: String)

    /**
     * Deletes the same rows as deleteChecks.
     */
    @Query("delete from process_check where process_code=:pileCode and id=:checkCode")
    suspend fun clearChecks(pileCode: String,checkCode: String)

    /**
     * REPLACE overwrites any check whose key clashes. The list element type is nullable.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChecks(checks: List<ProcessCheckBean?>)

    /**
     * Empties process_check for every process code and user.
     */
    @Query("delete from process_check")
    suspend fun clearAllChecks()

    /**
     * Only ids under this process code are removed, and an empty list removes nothing.
     */
    @Query("delete from process_check where id in(:allIds) and process_code=:pileCode")
    fun deleteChecksByIds(allIds: List<String>, pileCode: String)

    /**
     * An empty keyword matches any non-null community_plate. date() keeps only the day, so later
     * days come first and checks from the same day fall back to operation_step; for example, steps
     * 3 and 5 on one day list 5 first.
     */
    @Query("select * from process_check where process_code=:pileCode and signed_user_id=:userId and status=:status and (:keyword is null or community_plate like '%'||:keyword||'%') and (:section is null or section_id=:section) order by date(operate_date) desc,operation_step desc")
    suspend fun findChecksByFilter(pileCode: String, userId: String, status: Int, keyword: String,section:String): List<ProcessCheckBean>

    @Query("delete from process_check where process_code=:pileCode and signed_user_id=:userId")
    suspend fun deleteChecksOfUser(pileCode: String, userId: String)

    /**
     * Unlike findChecksByFilter, this also requires type and sorts by operation_step alone.
     */
    @Query("select * from process_check where process_code=:pileCode and signed_user_id=:userId and status=:status and (:keyword is null or community_plate like '%'||:keyword||'%') and (:section is null or section_id=:section) and type=:type order by operation_step desc")
    suspend fun findChecksByCriteria(pileCode: String, userId: String, status: Int, keyword: String, section: String, type: String): List<ProcessCheckBean>

    /**
     * Plain insert: a clashing key throws instead of replacing the row.
     */
    @Insert
    suspend fun insertCheck(check: ProcessCheckBean?)

    /**
     * Returns null when no check has this process code and id.
     */
    @Query("select * from process_check where process_code=:pileCode and id=:checkCode")
    suspend fun findCheckByCode(pileCode:String,checkCode:String):ProcessCheckBean?

    @Query("select * from process_check where process_code=:pileCode and id=:checkCode and signed_user_id=:userId and status=:status and (:keyword is null or community_plate like '%'||:keyword||'%') and (:section is null or section_id=:section) and type=:type order by date(operate_date) desc")
    suspend fun findCheckDetail(pileCode: String, checkCode: String, userId: String, status: Int, keyword: String, section: String, type: String): ProcessCheckBean?

    @Query("select * from process_check where process_code=:pileCode and id=:checkCode and signed_user_id=:userId and status=:status and (:keyword is null or community_plate like '%'||:keyword||'%') and (:section is null or section_id=:section) order by date(operate_date) desc")
    suspend fun findCheckDetailByCode(pileCode: String, checkCode:String,userId: String, status: Int, keyword: String, section: String): ProcessCheckBean?

    @Query("select * from process_check where process_code=:pileCode and signed_user_id=:userId order by date(operate_date) desc")
    suspend fun findChecksByPile(pileCode: String, userId: String): List<ProcessCheckBean>

}
