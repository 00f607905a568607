/*
 * Room DAO for stored BuriedPoint records: insert replaces any row with the same key, getAll reads
 * every row, deleteAll removes only the rows passed in.
 */
package app.dao3

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.brireno.qc.net.data.request.BuriedPoint

@Dao
interface BuriedPointDao {
    @Delete
    suspend fun deleteAll(list: List<BuriedPoint>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(buriedPoint: BuriedPoint)


    @Query("select * from BuriedPoint")
    suspend fun getAll(): List<BuriedPoint>
}
