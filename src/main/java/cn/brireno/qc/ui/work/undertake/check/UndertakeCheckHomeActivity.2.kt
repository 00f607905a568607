package cn.brireno.qc.ui.work.undertake.check

import app.undertake.CheckItemRepository
import app.undertake.CheckProblemApi
import cn.brireno.librarycommon.utils.UserUtils
import com.brireno.librarydb.bean.undertake.UndertakeCheckItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class UndertakeCheckHomeActivity : DialogActivity() {
    private class ProblemCountRefresher(
        private val checkItemRepository: CheckItemRepository,
        private val checkProblemApi: CheckProblemApi,
        private val problemCount: Ref.IntRef,
        private val passCount: Ref.IntRef,
        private val cancelCount: Ref.IntRef,
        private val item: UndertakeCheckItem,
        private val activity: UndertakeCheckHomeActivity
    ) {
        suspend fun refresh() {
            coroutineScope {
                val saved =
                    async { checkItemRepository.countSubmitted(UserUtils.getUserId()!!, activity.batchId, activity.roomCode, 0) }
                val repaired = async { checkProblemApi.countProblems(activity.batchId, activity.roomCode) }
                val pass = async { checkProblemApi.countByStatus(activity.batchId, activity.roomCode, 51) }
                val cancelCount = async { checkProblemApi.countByStatus(activity.batchId, activity.roomCode, 52) }

                // Locally saved entries with status 0 plus the problems counted by the API.
                problemCount.element = saved.await() + repaired.await()
                passCount.element = pass.await()
                // The local val cancelCount shadows the property, so the label is needed to write
                // the shared counter.
                this@ProblemCountRefresher.cancelCount.element = cancelCount.await()

                // The list queries start only after all counts are in
                val problemListCall = async { checkProblemApi.getProblemList(activity.batchId, activity.roomCode) }
                val submitDataCall = async { checkItemRepository.getSubmitDataList(UserUtils.getUserId()!!, activity.batchId, activity.roomCode) }

                item.checkItems.forEach {
                    // Each await returns the same cached list after the first, so both lists are
                    // fetched once however many check items there are. With no items they are
                    // never awaited, but coroutineScope still waits for them.
                    activity.countIssues(it, problemListCall.await(), submitDataCall.await())
                }
            }
        }
    }
}
