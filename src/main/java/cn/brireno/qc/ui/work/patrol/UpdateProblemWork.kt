/*
 * Syncs a list of problem details into the local database for one dataOwner. Details flagged as
 * deleted are removed along with their check items. Every other detail replaces the stored copy
 * for that owner, unless the stored status must be kept.
 */
package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail

internal class UpdateProblemWork(
    private val activity: PatrolCheckListActivity,
    private val problems: List<PatrolProblemDetail>?,
    private val dataOwner: String,
) {
    suspend operator fun invoke() {
        // A null list changes nothing.
        val list = problems ?: return
        for (detail in list) {
            // A null or false delFlag counts as not deleted.
            if (detail.delFlag == true) {
                // 删除问题详情和关联的检查项
                DatabaseProvider.getDatabase(activity.baseContext).patrolProblemDetailDao()
                    .deleteById(detail.id)
                DatabaseProvider.getDatabase(activity.baseContext).checkItemDao()
                    .deleteByProblemId(detail.id)
            } else {
                // existing is read before the delete below, so it still holds the stored status.
                val existing = DatabaseProvider.getDatabase(activity.baseContext).patrolProblemDetailDao()
                    .getByOwnerAndId(dataOwner, detail.id)

                // 新数据为 ZX07 且本地记录为 DB2 时不覆盖
                if (!(detail.status == "ZX07" && existing?.status == "DB2")) {
                    // Gives the row the same owner that the lookup and delete use.
                    detail.dataOwner = dataOwner
                    // Removing the stored row for this id and owner before inserting makes the
                    // insert act as a replace.
                    DatabaseProvider.getDatabase(activity.baseContext).patrolProblemDetailDao()
                        .deleteByIdAndOwner(detail.id, dataOwner)
                    DatabaseProvider.getDatabase(activity.baseContext).patrolProblemDetailDao()
                        .insert(detail)
                }
            }
        }
    }
}
