package cn.brireno.qc.ui.work.template

import analysis.DatabaseProvider
import cn.brireno.librarycommon.net.ResponseModel
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class GetSectionsTask(
    private val activity: TemplateProblemDetailActivity,
    private val stageCode: Ref.ObjectRef<String>,
    private val responseRef: Ref.ObjectRef<ResponseModel<*>?>,
    continuation: Continuation<*>
) {
    suspend operator fun invoke(): Unit? {
        val sectionDao = DatabaseProvider.getInstance(activity).processSectionDao()
        // Old sections are deleted before the body check, so a null body leaves this stage with no
        // sections.
        sectionDao.deleteSections(stageCode.element)
        val body = responseRef.element!!.body as MutableList<*>? ?: return null

        sectionDao.insertSections(body)
        return Unit
    }
}
