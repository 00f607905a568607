/*
 * Suspend reads and writes of check item versions, each looked up by batch id alone.
 */
package undertake

import com.brireno.librarydb.bean.undertake.UndertakeCheckItemVersion

interface TaskRepository {
    suspend fun count(batchId: String?): Int
    suspend fun insert(version: UndertakeCheckItemVersion)
    suspend fun update(version: UndertakeCheckItemVersion)
    suspend fun getByBatchId(batchId: String?): UndertakeCheckItemVersion?
}
