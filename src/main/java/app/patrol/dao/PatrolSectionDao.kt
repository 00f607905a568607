/*
 * Suspending operations that insert, delete by batch and fetch one section per batch.
 */
package app.patrol.dao

import com.brireno.librarydb.bean.patrol.PatrolSection

interface PatrolSectionDao {
    suspend fun insertSection(section: PatrolSection)
    suspend fun deleteSectionsByBatchId(batchId: String?)
    suspend fun getSection(batchId: String?): PatrolSection?
}
