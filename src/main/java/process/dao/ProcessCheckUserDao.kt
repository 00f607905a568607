package process.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.brireno.librarydb.bean.process.ProcessCheckUser

@Dao
interface ProcessCheckUserDao {
    @Insert
    suspend fun insertCheckUser(checkUser: ProcessCheckUser?)

    /**
     * userId is compared with check_code, and only rows with this status are removed.
     */
    @Query("delete from process_check_user where code=:pileCode and check_code=:userId and status=:status")
    suspend fun deleteCheckUser(pileCode: String, userId: String, status: Int)

    /**
     * Returns null when no row matches.
     */
    @Query("select * from process_check_user where code=:pileCode and check_code=:userId and status=:status")
    suspend fun findCheckUser(pileCode: String, userId: String, status: Int): ProcessCheckUser?


}
