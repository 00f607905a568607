/*
 * Room DAO for url rows grouped by group_id: two REPLACE inserts, lookups by group or by unitId,
 * renaming every row of a group, and deleting a group.
 */
package app.dao2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brireno.librarydb.bean.building.UrlBean

@Dao
interface UrlDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveUrls(urls: ArrayList<UrlBean>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replaceUrls(urls: List<UrlBean?>?)
    /**
     * When several rows share a group_id, Room returns only the first row of the result;
     * queryUrlList returns them all.
     */
    @Query("SELECT * FROM url WHERE group_id = :id")
    suspend fun queryUrl(id: String): UrlBean?

    @Query("UPDATE url SET name = :name WHERE group_id = :id")
    suspend fun updateUrl(id: String?, name: String?)

    @Query("DELETE FROM url WHERE group_id = :id")
    suspend fun deleteUrls(id: String)

    //获取单元下的所有户型图
    @Query("SELECT * FROM url WHERE unitId =:unitId")
    suspend fun queryUrlsByUnit(unitId: String?): List<UrlBean>

    @Query("SELECT * FROM url WHERE group_id =:id")
    suspend fun queryUrlList(id: String): List<UrlBean>
}
