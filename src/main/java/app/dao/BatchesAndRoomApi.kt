/*
 * Room DAO that inserts BatchesAndRoomBean rows, replacing any that clash on a key, and deletes
 * all rows for one enterpriseBatchId.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.brireno.librarydb.bean.batches.BatchesAndRoomBean

@Dao
interface BatchesAndRoomApi {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveBatchesAndRooms(batches: List<BatchesAndRoomBean>)

    @androidx.room.Query("DELETE FROM BatchesAndRoomBean WHERE enterpriseBatchId =:id")
    suspend fun removeBatch(id: String)
}
