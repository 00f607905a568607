/*
 * Reads one stored process section by id; the result is whatever findSection returns.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import android.content.Context

internal suspend fun redisplaySectionByIdTask(context: Context, sectionId: String) = run {
    val dao = DatabaseProvider.getDatabase(context).processSectionDao()
    dao.findSection(sectionId)
}
