/*
 * Suspend Room access for operation drafts of a process code and user: save, find one or all, and
 * delete by owner or by id.
 */
package process.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.brireno.librarydb.bean.process.ProcessOperationDraft

@Dao
interface ProcessOperationDraftDao {
    @Insert
    suspend fun saveDraft(draft:ProcessOperationDraft?)

    /**
     * Returns the first match or null, while findDrafts returns every match.
     */
    @Query("select * from process_operation_draft where process_code=:pileCode and user_id=:userId")
    suspend fun findDraft(pileCode: String, userId: String): ProcessOperationDraft?

    @Query("select * from process_operation_draft where process_code=:pileCode and user_id=:userId")
    suspend fun findDrafts(pileCode: String, userId: String): List<ProcessOperationDraft>


    /**
     * Removes every draft of the code and user, not only one.
     */
    @Query("delete from process_operation_draft where process_code=:pileCode and user_id=:userId")
    suspend fun deleteDraft(pileCode: String, userId: String)


    @Query("delete from process_operation_draft where id=:id")
    suspend fun deleteDraftById(id: Int)

}
