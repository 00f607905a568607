/*
 * Suspending calls to read, delete and replace a category's stored offline version.
 */
package offline

import com.brireno.librarydb.bean.common.OfflineVersion

interface OfflineDao {
    suspend fun findByCategory(category: String?): OfflineVersion?
    suspend fun deleteByCategory(category: String?)
    suspend fun updateVersion(version: OfflineVersion)
}
