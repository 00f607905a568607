/*
 * Declares access to template record drafts, counted by owner, counted and listed by owner and
 * stage code, and found or deleted by those plus check item and section id. Counts and lists
 * block, and every other call suspends.
 */
package app.template.dao

import com.brireno.librarydb.bean.template.TemplateRecordDraftBean

interface TemplateDraftDao {
    fun countByOwner(owner: String?): Int
    suspend fun insert(bean: TemplateRecordDraftBean)
    fun countByOwnerAndStage(owner: String?, stageCode: String?): Int
    fun getByOwnerAndStage(owner: String?, stageCode: String?): List<TemplateRecordDraftBean>
    suspend fun findByKeys(owner: String?, stageCode: String?, checkItemId: String?, sectionId: String?): TemplateRecordDraftBean?
    suspend fun deleteById(id: Int)
    suspend fun deleteByKeys(owner: String?, stageCode: String?, checkItemId: String?, sectionId: String?)
}
