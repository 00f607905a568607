/*
 * Submits the problem and then the measure under a loading dialog. Only when hasContent() holds
 * does it open the problem list, broadcast an update and finish.
 */
package cn.brireno.qc.ui.work.patrol

import cn.brireno.qc.ui.work.patrol.issue.PatrolProblemListActivity
import android.widget.Toast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun PatrolTemplateMeasureActivity.submitData(scope: CoroutineScope) {
    try {
        showLoadingDialog(scope, "数据上传中...")
        submitProblem()
        uploadMeasure()
        if (hasContent()) {
            PatrolProblemListActivity.launch(this, batchId, templateId, checkItemId)
            sendUpdateBroadcast()
            finish()
        }
    } catch (e: Exception) {
        // Rethrowing keeps coroutine cancellation from being reported as an upload failure.
        if (e is CancellationException) throw e
        runOnUiThread {
            Toast.makeText(this, "数据上传失败: ${e.message ?: ""}", Toast.LENGTH_SHORT).show()
        }
    }
}
