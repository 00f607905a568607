/*
 * Stores a draft on the IO dispatcher, then broadcasts the update and shows a toast. If there is
 * content, it opens the problem list for the same batch, template and check item; it always
 * finishes.
 */
package cn.brireno.qc.ui.work.patrol

import cn.brireno.librarycommon.extension.toast
import cn.brireno.qc.ui.work.patrol.issue.PatrolProblemListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun PatrolTemplateMeasureActivity.saveDraftCoroutine() {
    withContext(Dispatchers.IO) { saveDraftDbCoroutine() }

    sendUpdateBroadcast()

    toast("暂存成功")

    //有内容时跳转至问题列表
    if (hasContent()) {
        PatrolProblemListActivity.launch(
            this,
            batchId,
            templateId,
            checkItemId)
    }

    finish()
}
