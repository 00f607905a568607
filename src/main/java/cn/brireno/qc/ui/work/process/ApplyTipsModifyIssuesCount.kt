/*
 * Counts stored modifications for a user token and stage code from the activity's database.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider

suspend fun applyTipsModifyIssuesCount(
    activity: ProcessHomeActivity,
    token: String,
    proStageCode: String
) = DatabaseProvider.getDatabase(activity.baseContext)
    .processModifyDao()
    .countModifiesByUser(
        token, proStageCode
    )
