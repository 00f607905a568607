/*
 * Declares suspending access to template operation drafts: lookup and delete by owner and detail
 * id, list and count by owner and stage code, insert, and delete by integer id.
 */
package app.template.dao

import com.brireno.librarydb.bean.template.TemplateOperationDraft

interface TemplateOperationDraftStore {
    suspend fun findDraft(owner: String?, detailId: String?): TemplateOperationDraft?
    suspend fun deleteByOwnerAndDetailId(owner: String?, detailId: String?)
    suspend fun countByOwnerAndStage(owner: String?, stageCode: String?): Int
    suspend fun insert(draft: TemplateOperationDraft)
    suspend fun findByOwnerAndStage(owner: String?, stageCode: String?): List<TemplateOperationDraft>
    suspend fun deleteById(id: Int)
}
