package app.dao3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.brireno.qc.net.data.request.BuriedPoint

@Dao
interface BuriedPointDao {
    /**
     * REPLACE removes any row with the same primary key before inserting, so a duplicate
     * overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(list: List<BuriedPoint>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(buriedPoint: BuriedPoint)


    @Query("select * from BuriedPoint")
    suspend fun getAll(): List<BuriedPoint>
}
