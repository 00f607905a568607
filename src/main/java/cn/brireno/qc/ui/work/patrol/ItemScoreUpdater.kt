package cn.brireno.qc.ui.work.patrol

internal class ItemScoreUpdater(private val activity: PatrolCheckListActivity) {
    suspend operator fun invoke() {
        activity.items.forEach {
            // A null checkItems keeps existing scores; among duplicate ids, the last match wins.
            activity.checkItems?.forEach { saved ->
                if (saved.id == it.id) {
                    it.score = saved.score
                }
            }
            // Only leaf items get the local data check.
            if (it.children.isNullOrEmpty()) {
                it.hasLocalData = activity.hasLocalData(it.id)
            }
        }
    }
}
