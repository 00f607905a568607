/*
 * Room access for record drafts keyed by process code, check code and signed user, and narrowed by
 * status, keyword, section and type. All calls suspend except one blocking delete. Drafts can be
 * inserted, read, updated or deleted, or have their content set to null while the row stays.
 */
package process.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.brireno.librarydb.bean.process.ProcessRecordDraftBean

@Dao
interface ProcessRecordDraftDao {

    @Insert
    suspend fun insertRecordDraft(recordDraft: ProcessRecordDraftBean?)

    /**
     * An empty keyword matches any non-null community_plate. Of several matches, one from the
     * latest operate_date day comes first.
     */
    @Query("select * from process_record_draft where process_code=:pileCode and check_code=:checkCode and signed_user_id=:userId and status=:status and (:keyword is null or community_plate like '%'||:keyword||'%') and (:section is null or section_id=:section) and type=:type order by date(operate_date) desc")
    suspend fun findRecordDraftDetail(pileCode: String, checkCode: String?, userId: String, status: Int, keyword: String, section: String, type: String): ProcessRecordDraftBean?

    @Query("select * from process_record_draft where check_code=:checkCode and process_code=:pileCode and signed_user_id=:userId and status=:status and (:keyword is null or community_plate like '%'||:keyword||'%') and (:section is null or section_id=:section)")
    suspend fun findRecordDraft(pileCode: String, checkCode: String?,userId: String,status: Int, keyword: String, section: String): ProcessRecordDraftBean?

    @Query("delete from process_record_draft where check_code=:checkCode and process_code=:pileCode and signed_user_id=:userId and type=:type")
    suspend fun deleteRecordDrafts(pileCode: String, checkCode: String?,userId:String,type:String)

    /**
     * Keeps the rows and sets only content to null, so later reads still find them.
     */
    @Query("update process_record_draft set content=null where check_code=:checkCode and process_code=:pileCode and signed_user_id=:userId")
    suspend fun clearRecordDrafts(pileCode: String, checkCode: String?,userId:String)
    /**
     * Deletes every draft of the code pair and user, and blocks the caller.
     */
    @Query("delete from process_record_draft where check_code=:checkCode and process_code=:pileCode and signed_user_id=:userId")
    fun cacheRecordDrafts(pileCode: String, checkCode: String?,userId:String)
    /**
     * Matches by primary key; no row is inserted when none matches.
     */
    @Update
    suspend fun updateRecordDraft(recordDraft: ProcessRecordDraftBean?)

    /**
     * Returns the drafts of all users for this code pair.
     */
    @Query("select * from process_record_draft where check_code=:checkCode and process_code=:pileCode")
    suspend fun findRecordDrafts(pileCode: String, checkCode: String?): List<ProcessRecordDraftBean>

    @Query("delete from process_record_draft where id=:id")
    suspend fun deleteRecordDraftById(id: Int)

}
