/*
 * Suspending calls to insert, list and delete all stored patrol check types.
 */
package patrol

import com.brireno.librarydb.bean.patrol.PatrolCheckType

interface PatrolCheckDao {
    suspend fun insertAll(types: List<PatrolCheckType>)
    suspend fun getAll(): List<PatrolCheckType>
    suspend fun deleteAll()
}
