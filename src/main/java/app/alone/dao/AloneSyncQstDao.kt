/*
 * Declares AloneSyncQstBean storage per user id, including a lookup and count over id lists and a
 * full clear.
 */
package app.alone.dao

import com.brireno.librarydb.bean.alone.AloneSyncQstBean

interface AloneSyncQstDao {
    suspend fun saveSyncQst(syncQst: AloneSyncQstBean)

    /**
     * Suspending counterpart of the blocking peekSyncQst, which takes the same user id.
     */
    suspend fun findSyncQst(userId: String): AloneSyncQstBean?

    fun peekSyncQst(userId: String): AloneSyncQstBean?

    fun removeSyncQst(userId: String)

    suspend fun deleteSyncQsts(userId: String)

    suspend fun querySyncQsts(userId: String): List<AloneSyncQstBean>

    suspend fun findSyncQstByIds(ids: List<String>): AloneSyncQstBean?

    suspend fun countSyncQsts(ids: List<String>): Int

    suspend fun clearSyncQsts()
}
