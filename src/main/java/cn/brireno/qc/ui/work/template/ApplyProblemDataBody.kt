/*
 * Writes one fetched page of problem details into the local table under a given owner. Each detail
 * with no stored row for that owner and id is inserted, and one that has a stored row is updated.
 */
package cn.brireno.qc.ui.work.template

import analysis.DatabaseProvider
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.net.ResponseModelPage
import com.brireno.librarydb.bean.template.TemplateProblemDetail
import kotlin.jvm.internal.Ref

/**
 * Block run by TemplateHomeActivity.applyProblemData.
 * It stores parsed problem details into local DB.
 */
internal class ApplyProblemDataBody(
    private val activity: TemplateHomeActivity,
    private val response: Ref.ObjectRef<ResponseModel<ResponseModelPage<TemplateProblemDetail>?>>,
    private val owner: String,
) {
    suspend fun invoke(): Unit? {
        // A missing body or missing records list ends the call with null and nothing written;
        // otherwise Unit is returned after the loop.
        val page = response.element.body ?: return null
        val records = page.records ?: return null
        records.forEach { detail ->
            detail.dataOwner = owner
            val dao = DatabaseProvider.getDatabase(activity).templateProblemDetailDao()
            val exists = dao.findByOwnerAndId(owner, detail.id)
            if (exists == null) {
                DatabaseProvider.getDatabase(activity).templateProblemDetailDao().insertDetailAsync(detail)
            } else {
                detail.keyID = exists.keyID
                DatabaseProvider.getDatabase(activity).templateProblemDetailDao().updateDetailAsync(detail)
            }
        }
        return Unit
    }
}
