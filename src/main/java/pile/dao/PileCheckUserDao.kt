/*
 * Suspend Room access that inserts, finds and deletes pile_check_user rows by pile code and a type
 * column matched against userId.
 */
package pile.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.brireno.librarydb.bean.pile.PileCheckUser

@Dao
interface PileCheckUserDao {
    @Insert
    suspend fun insertCheckUser(checkUser: PileCheckUser)

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM pile_check_user WHERE code = :pileCode and type = :userId")
    suspend fun findCheckUser(pileCode: String, userId: String): PileCheckUser?

    @Query("DELETE FROM pile_check_user WHERE code = :pileCode and type = :userId")
    suspend fun deleteCheckUser(pileCode: String, userId: String)

}
