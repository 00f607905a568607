package app.patrol.dao

import com.brireno.librarydb.bean.patrol.PatrolTemplate

interface PatrolTemplateDao {
    suspend fun deleteAll()
    suspend fun insertAll(templates: List<PatrolTemplate>)
    suspend fun getEnabledTemplates(): List<PatrolTemplate>
    suspend fun getTemplateById(id: String?): PatrolTemplate?
}
