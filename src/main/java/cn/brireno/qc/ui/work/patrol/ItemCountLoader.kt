/*
 * Sets each activity item's count from getProblemCount for its id.
 */
package cn.brireno.qc.ui.work.patrol

internal class ItemCountLoader(private val activity: PatrolCheckListActivity) {
    suspend operator fun invoke() {
        activity.items.forEach {
            it.count = activity.getProblemCount(it.id)
        }
    }
}
