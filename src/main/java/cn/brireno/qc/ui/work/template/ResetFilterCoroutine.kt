/*
 * Restores the filter from the saved check detail. The detail and its section are loaded on the IO
 * dispatcher, and the section is kept only if it matches. The labels and state are then saved, and
 * if a detail was found the record screen opens.
 */
package cn.brireno.qc.ui.work.template

import android.content.Intent
import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import com.brireno.librarydb.bean.template.TemplateCheckDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TemplateHomeActivity.resetFilterDetails() {
    // detailId must be non-null here or the !! throws, and a missing user ID becomes an empty
    // string.
    val detail: TemplateCheckDetail? = withContext(Dispatchers.IO) {
        DatabaseProvider.getInstance(this@resetFilterDetails)
            .checkDetailRepository()
            .findByDetailId(detailId!!, SPHelper.getSP().getUserId() ?: "")
    }
    // Division 1 gives index 0, and a missing detail gives -1, meaning nothing is selected.
    templateIndex = (detail?.checkDivision ?: 0) - 1
    typeIndex = (detail?.checkType ?: 0) - 1
    val sectionId = detail?.sectionId.orEmpty()
    processSection = withContext(Dispatchers.IO) {
        DatabaseProvider.getInstance(this@resetFilterDetails)
            .processSectionDao()
            .findSection(sectionId)
    }
    val proStageCode: String = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
    // A section of another type or project stage becomes null, so its label goes blank.
    processSection = processSection?.takeIf {
        it.type == typeIndex + 1 && it.stageCode == proStageCode
    }
    contentBinding.sectionTv.text = processSection?.name ?: ""
    if (templateIndex > -1) contentBinding.templateTv.text = templateNames[templateIndex]
    if (typeIndex > -1) contentBinding.typeTv.text = typeNames[typeIndex]
    saveFilterState()
    detail?.let {
        val intent = Intent(this@resetFilterDetails, TemplateRecordActivity::class.java)
        intent.putExtra("detailId", detailId)
        // detailId is put in the intent before it is cleared, so the record screen still receives
        // it.
        startActivity(intent)
        // 已跳转到检查记录页，清除 detailId
        detailId = null
    }
}
