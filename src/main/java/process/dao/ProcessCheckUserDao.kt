/*
 * Suspend Room access for check users keyed by owner, section and role type: insert one, find one,
 * and delete all matches.
 */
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
     * Removes every row of this owner, section and role type.
     */
    @Query("Delete from ProcessCheckUser where ownerId=:ownerId and sectionId=:sectionId and roleType =:roleType")
    suspend fun deleteCheckUser(ownerId: String, sectionId: String, roleType: Int)

    /**
     * When several rows match, returns the first row the query yields, or null when none match.
     */
    @Query("SELECT * from ProcessCheckUser where ownerId=:ownerId and sectionId=:sectionId and roleType =:roleType")
    suspend fun findCheckUser(ownerId: String, sectionId: String, roleType: Int): ProcessCheckUser?


}
