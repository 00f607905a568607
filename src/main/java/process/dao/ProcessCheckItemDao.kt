/*
 * Suspend Room access for check items: bulk upsert, removal of all items, child lookups by
 * parentId and a single lookup by id.
 */
package process.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brireno.librarydb.bean.process.ProcessCheckItem

@Dao
interface ProcessCheckItemDao {
    /**
     * Both the list and its elements are nullable, and REPLACE overwrites items whose keys clash.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItems(items: List<ProcessCheckItem?>?)

    @Query("delete from process_check_item")
    suspend fun clearItems()

    /**
     * The direct children of parentId, in no set order.
     */
    @Query("select * from ProcessCheckItem where parentId = :parentId")
    suspend fun findItems(parentId: String): List<ProcessCheckItem>

    /**
     * Returns null when no item has this id.
     */
    @Query("select * from process_check_item where id=:id")
    suspend fun findItem(id: String): ProcessCheckItem?


}
