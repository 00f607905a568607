package cn.brireno.qc.ui.work.patrol

/**
 * Always passes the fixed argument "DB1"; callers cannot choose another value.
 */
internal suspend fun PatrolTemplateMeasureActivity.submitProblemCoroutine2() {
    submitProblemDraft("DB1")
}
