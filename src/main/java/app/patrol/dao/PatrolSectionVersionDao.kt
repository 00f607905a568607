package app.patrol.dao

import com.brireno.librarydb.bean.patrol.PatrolSectionVersion

interface PatrolSectionVersionDao {
    suspend fun insertVersion(version: PatrolSectionVersion)
    suspend fun deleteVersionByBatchId(batchId: String?)
    suspend fun getSectionVersion(batchId: String?): PatrolSectionVersion?
}
