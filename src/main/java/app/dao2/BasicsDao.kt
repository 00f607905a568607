/*
 * Room DAO for basics rows, each looked up and removed by projectCode, with an insert that saves a
 * whole bean.
 */
package app.dao2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brireno.librarydb.bean.building.BasicsBean

@Dao
interface BasicsDao {

    /**
     * REPLACE makes an incoming row with the same primary key overwrite the stored one instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveBasics(basicsBean: BasicsBean)
    /*基础信息*/
    //删除基础信息
    @Query("DELETE FROM basics WHERE projectCode=:userName")
    suspend fun deleteBasics(userName: String?)

    //查询基础信息
    @Query("SELECT * FROM basics WHERE projectCode=:userName")
    suspend fun queryBasics(userName: String?): BasicsBean?
}
