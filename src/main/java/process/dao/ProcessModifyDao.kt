/*
 * Room access for process_modify rows: counts and lists by code and user, single inserts, and
 * deletion of a code's rows.
 */
package process.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.brireno.librarydb.bean.process.ProcessModifyBean

@Dao
interface ProcessModifyDao {

    @Query("select count(*) from process_modify where code=:pileCode and user_id=:userId")
    suspend fun countModifies(pileCode: String, userId: String): Int

    /**
     * Blocks the caller and deletes the same rows as the suspending deleteModifies.
     */
    @Query("delete from process_modify where code=:pileCode")
    fun clearModifies(pileCode: String)

    /**
     * Matches check_code, not code, against the pileCode argument.
     */
    @Query("select count(*) from process_modify where check_code=:pileCode and user_id=:userId")
    suspend fun countModifiesByUser(pileCode: String, userId: String): Int

    @Query("delete from process_modify where code=:pileCode")
    suspend fun deleteModifies(pileCode: String)

    @Query("select * from process_modify where code=:pileCode and user_id=:userId")
    suspend fun findModifies(pileCode: String, userId: String): List<ProcessModifyBean>

    @Insert
    suspend fun insertModify(modify: ProcessModifyBean?)

}
