/*
 * Fetches, at the same time, the current user's submitted check data for the item's batch and room
 * and the stored check item status, then writes the first into list and the second into the
 * activity's checkItemStatus. Both tasks run in the scope passed to invoke, which suspends until
 * both results have been read.
 */
package cn.brireno.qc.ui.work.undertake.check

import cn.brireno.librarycommon.utils.UserUtils
import com.brireno.librarydb.bean.undertake.UndertakeCheckItem
import com.brireno.librarydb.bean.undertake.UndertakeSubmitData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.undertake.CheckItemListRepository
import app.undertake.CheckItemRepository

class RefreshCheckItemStatusCoroutine(
    private val checkItemRepository: CheckItemRepository,
    private val item: UndertakeCheckItem,
    private val checkItemListRepository: CheckItemListRepository,
    var list: List<UndertakeSubmitData>,
    private val activity: UndertakeCheckHomeActivity

) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val submitTask = scope.async {
            // When getUserId returns null, the !! throws inside this task and the exception is
            // rethrown by submitTask.await().
            val userId: String = UserUtils.getUserId()!!
            checkItemRepository.listByUserBatchRoom(userId, item.batchId, item.roomCode)
        }
        val statusTask = scope.async {
            checkItemListRepository.find(item.batchId, item.roomCode)
        }
        // The submit result is awaited first, so list is updated before the status; if that task
        // fails, checkItemStatus is not written.
        list = submitTask.await()
        activity.checkItemStatus = statusTask.await()
    }

}
