package cn.brireno.qc.ui.work.patrol

import kotlinx.coroutines.CoroutineScope

internal suspend fun PatrolTemplateMeasureActivity.submit(scope: CoroutineScope) {
    // The dialog is opened before the upload and not closed here.
    showLoadingDialog(scope)
    uploadMeasure()
}
