/*
 * Room data access for the pile_check_note table. The bulk upsert and the id-list delete block the
 * caller, and the other calls suspend. Most reads key on the pile code, and several also key on
 * signed_user_id and submit_status. List reads return the highest id first.
 */
package pile.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.brireno.librarydb.bean.pile.PileCheckNote

@Dao
interface PileCheckNoteDao {

    /**
     * REPLACE deletes a row whose key clashes and then inserts the new one, so inserting the same
     * ids again overwrites those rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(notes: List<PileCheckNote>)

    /**
     * An empty ids list expands to in(), which matches and deletes nothing.
     */
    @Query("DELETE FROM pile_check_note WHERE id in(:ids)")
    fun deleteAllByIds(ids: List<String>)

    @Query("SELECT COUNT(*) FROM pile_check_note WHERE code = :pileCode")
    suspend fun countNotes(pileCode: String): Int

    @Query("SELECT COUNT(1) from pile_check_note where code=:pileCode and submit_status=:status and signed_user_id=:userId")
    suspend fun countByStatus(pileCode: String, userId: String, status: Int): Int

    /**
     * Plain insert: a clashing key aborts and the call throws, unlike insertAll.
     */
    @Insert
    suspend fun insertNote(note: PileCheckNote)

    @Update
    suspend fun updateNote(note: PileCheckNote)

    @Query("SELECT * from pile_check_note WHERE code = :pileCode order by id desc")
    suspend fun findNotesByPile(pileCode: String): List<PileCheckNote>

    /**
     * An empty keyword becomes LIKE '%%' and matches every row with a non-null item_no or
     * check_point_name. SQLite's LIKE ignores ASCII case.
     */
    @Query("SELECT * from pile_check_note WHERE code=:pileCode and (:keyword is null or item_no LIKE '%'||:keyword||'%' or check_point_name LIKE '%'||:keyword||'%') and signed_user_id=:userId order by id desc")
    suspend fun findNotesByFilter(
        pileCode: String,
        userId: String,
        keyword: String
    ): List<PileCheckNote>

    @Query("SELECT * from pile_check_note WHERE code=:pileCode and submit_status=:status and signed_user_id=:userId order by id desc")
    suspend fun findNotesByStatus(
        pileCode: String,
        userId: String,
        status: Int
    ): List<PileCheckNote>

    @Query("DELETE from pile_check_note where id=:id")
    suspend fun deleteNoteById(id: Int)

    /**
     * Returns the note with the highest id for this pile and user, or null when there is none.
     */
    @Query("SELECT * from pile_check_note where code=:pileCode and signed_user_id=:userId order by id desc limit 1")
    suspend fun findNote(pileCode: String, userId: String): PileCheckNote?

    @Query("SELECT * from pile_check_note where id=:id")
    suspend fun findNoteById(id: Int): PileCheckNote?

    @Query("DELETE FROM pile_check_note WHERE code = :pileCode and signed_user_id=:userId")
    suspend fun deleteNotesForUser(pileCode: String, userId: String)

    /**
     * Empties the table for every pile and user.
     */
    @Query("DELETE FROM pile_check_note")
    suspend fun clearNotes()

    @Query("DELETE FROM pile_check_note WHERE code = :pileCode")
    suspend fun deleteNotes(pileCode: String)

    /**
     * Matches the id column against checkCode.
     */
    @Query("DELETE FROM pile_check_note WHERE id = :checkCode")
    suspend fun deleteNotesByCode(checkCode: String)

}
