/*
 * Suspending extension that submits the activity's problem draft with the fixed argument "DB1".
 */
package cn.brireno.qc.ui.work.patrol

internal suspend fun PatrolTemplateMeasureActivity.submitProblemCoroutine() {
    submitProblemDraft("DB1")
}
