/*
 * Saves the local draft first, then the problem draft.
 */
package cn.brireno.qc.ui.work.patrol

internal suspend fun PatrolTemplateMeasureActivity.saveDraftDbCoroutine() {
    saveLocalDraft()
    submitProblemDraft("DB0")
}
