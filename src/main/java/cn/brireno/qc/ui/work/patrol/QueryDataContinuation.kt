package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.patrol.PatrolCheckItem

internal suspend fun PatrolCheckListActivity.queryLocalItems(templateId: String, loaded: MutableList<PatrolCheckItem>) {
        template =
            DatabaseProvider.getDatabase(baseContext).patrolTemplateDao().getTemplateById(templateId)
        // If the DAO returns null, the function returns with template already assigned and nothing
        // added to loaded.
        for (item in (DatabaseProvider.getDatabase(baseContext).patrolCheckItemDao().getRootItems(templateId))
            ?: return) {
            // Each child gets its own problem count and local-data flag; a null children list
            // stays null.
            item.children = DatabaseProvider.getDatabase(baseContext).patrolCheckItemDao().getChildItems(item.id)?.apply {
                this.forEach {
                    it.count = getProblemCount(it.id)
                    it.hasLocalData = hasLocalData(it.id)
                }
            }
            item.viewType = template?.type
            item.count = getProblemCount(item.id)
            item.hasLocalData = hasLocalData(item.id)
            // Carry over the score of an already checked item with the same id
            checkItems?.forEach {
                if (it.id == item.id) {
                    item.score = it.score
                }
            }
            loaded.add(item)
        }
    }
