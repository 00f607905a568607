/*
 * Room access for process_problem_detail rows, keyed by process_code and check_code or by integer
 * id. Some calls are plain functions that block the caller, and Room rejects those on the main
 * thread unless the database allows it; the rest suspend. Single reads that order by
 * date(operate_date) return a row from the earliest day.
 */
package process.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.brireno.librarydb.bean.process.ProcessProblemDetail

@Dao
interface ProcessProblemDao {

    /**
     * REPLACE: a row with a clashing key is replaced by the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun cacheProblem(problemBean: ProcessProblemDetail?)
    @Update
    fun saveProblemDetail(problemDetail: ProcessProblemDetail?)
    @Query("delete from process_problem_detail where process_code=:pileCode")
    fun removeProblemsByCode(pileCode: String)
    /**
     * Empties the table for every process code.
     */
    @Query("delete from process_problem_detail")
    suspend fun clearProblems()

    /**
     * Same query as the suspending findProblemDetailByCode, but it blocks the caller.
     */
    @Query("select * from process_problem_detail where process_code=:pileCode and check_code=:checkCode order by date(operate_date)")
    fun findProblemDetail(pileCode: String, checkCode: String): ProcessProblemDetail?

    @Query("select * from process_problem_detail where process_code=:pileCode")
    fun findProblemsByPile(pileCode: String): List<ProcessProblemDetail>
    @Query("delete from process_problem_detail where id=:id")
    fun removeProblemById(id: Int)
    /**
     * Same count as countProblems. A null checkCode binds NULL, and check_code=NULL is never true
     * in SQL, so the count is then 0.
     */
    @Query("select count(*) from process_problem_detail where process_code=:pileCode and check_code=:checkCode")
    suspend fun countProblemsOfCheck(pileCode: String, checkCode: String?): Int

    @Query("select * from process_problem_detail where id=:id")
    suspend fun findProblemById(id: Int): ProcessProblemDetail?

    @Query("select * from process_problem_detail where process_code=:pileCode and check_code=:checkCode order by date(operate_date)")
    suspend fun findProblemDetailByCode(pileCode: String, checkCode: String?): ProcessProblemDetail?

    @Query("select * from process_problem_detail where process_code=:pileCode and check_code=:checkCode")
    suspend fun findProblem(pileCode: String, checkCode: String?): ProcessProblemDetail?

    @Insert
    suspend fun insertProblem(problem: ProcessProblemDetail?)

    @Update
    suspend fun updateProblem(problem: ProcessProblemDetail?)

    /**
     * Same delete as removeProblemById, but it suspends.
     */
    @Query("delete from process_problem_detail where id=:id")
    suspend fun deleteProblemById(id: Int)


    /**
     * Returns every matching row in no set order, while findProblem returns only the first.
     */
    @Query("select * from process_problem_detail where process_code=:pileCode and check_code=:checkCode")
    suspend fun findProblems(pileCode: String, checkCode: String?): List<ProcessProblemDetail>


    @Query("select count(*) from process_problem_detail where process_code=:pileCode and check_code=:checkCode")
    suspend fun countProblems(pileCode: String, checkCode: String?): Int

    /**
     * Deletes the same rows as deleteProblemsOfCheck, but here checkCode may not be null.
     */
    @Query("delete from process_problem_detail where check_code=:checkCode and process_code=:pileCode")
    suspend fun deleteProblems(pileCode: String, checkCode: String)

    /**
     * One page of the problems of a stage, owner and check, newest updateTime first: at most limit
     * rows after skipping the first offset.
     */
    @Query("SELECT * from ProcessProblemDetail where stageCode = :stageCode and dataOwner=:dataOwner and detailId =:detailId ORDER BY updateTime desc LIMIT (:limit) offset (:offset)")
    suspend fun findProblemsByFilter(
        stageCode: String,
        dataOwner: String,
        detailId: String,
        limit: Int,
        offset: Int
    ): List<ProcessProblemDetail>

    @Query("delete from process_problem_detail where process_code=:pileCode and check_code=:checkCode")
    suspend fun deleteProblemsOfCheck(pileCode: String, checkCode: String?)

    /**
     * Suspending counterpart of removeProblemsByCode.
     */
    @Query("delete from process_problem_detail where process_code=:pileCode")
    suspend fun deleteProblemsByPile(pileCode: String)

    /**
     * Returns the same rows as the blocking findProblemsByPile.
     */
    @Query("select * from process_problem_detail where process_code=:pileCode")
    suspend fun findProblemsOfPile(pileCode: String): List<ProcessProblemDetail>
}
