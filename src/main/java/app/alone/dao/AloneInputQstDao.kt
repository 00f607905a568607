/*
 * Declares AloneInputQstBean storage: single and bulk saves, lookups and counts by one id or an id
 * list, and deletion by a Long key, by a String id, or of every row.
 */
package app.alone.dao

import com.brireno.librarydb.bean.alone.AloneInputQstBean

interface AloneInputQstDao {
    suspend fun saveInputQst(aloneInputQstBean: AloneInputQstBean)

    suspend fun findInputQst(id: String): AloneInputQstBean?

    fun queryInputQsts(id: String): List<AloneInputQstBean>

    suspend fun countInputQsts(ids: List<String>): Int

    suspend fun saveInputQsts(aloneInputQstBean: List<AloneInputQstBean>)

    suspend fun deleteInputQst(id: Long)

    suspend fun deleteInputQsts(id: String)

    suspend fun clearInputQsts()

    suspend fun countAllInputQsts(): Int

    /**
     * Blocking, not suspending, like queryInputQsts and queryInputQstsPage.
     */
    fun queryInputQstsLimit(ids: List<String>, limit: Int): List<AloneInputQstBean>


    fun queryInputQstsPage(ids: List<String>, limit: Int): List<AloneInputQstBean>
}
