/*
 * Room DAO caching ProjectBean rows: insertAll replaces rows with matching keys, getAll reads
 * every row, deleteAll empties the table, and getById returns null when no row has that id.
 */
package app.dao3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.brireno.qc.net.data.ProjectBean

@Dao
interface ProjectDao {
    @Query("delete from ProjectBean")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(list: List<ProjectBean>)

    @Query("select * from ProjectBean")
    suspend fun getAll(): List<ProjectBean>

    @Query("select * from ProjectBean where id = :id")
    suspend fun getById(id: String): ProjectBean?
}
