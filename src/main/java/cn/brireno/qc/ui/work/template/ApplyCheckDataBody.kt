package cn.brireno.qc.ui.work.template

import analysis.DatabaseProvider
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.net.ResponseModelPage
import com.brireno.librarydb.bean.template.TemplateCheckDetail
import kotlin.jvm.internal.Ref

/**
 * Block run by TemplateHomeActivity.applyCheckData.
 * It stores parsed check details into local DB.
 */
internal class ApplyCheckDataBody(
    private val activity: TemplateHomeActivity,
    private val response: Ref.ObjectRef<ResponseModel<ResponseModelPage<TemplateCheckDetail>?>>,
    private val owner: String,
) {
    /**
     * Returns null when the response has no body or no records, and Unit once every record is
     * stored.
     */
    suspend fun invoke(): Unit? {
        val page = response.element.body ?: return null
        val records = page.records ?: return null
        records.forEach { detail ->
            detail.owner = owner
            // The stored row of detailId under this owner is replaced by the detail, saved with the
            // same owner.
            DatabaseProvider.getDatabase(activity).checkDetailRepository()
                .deleteDetail(detail.detailId, owner)
            DatabaseProvider.getDatabase(activity).checkDetailRepository().saveDetail(detail)
        }
        return Unit
    }
}
