/*
 * Starts the place load and the employee load at the same time in the given scope, waits for both,
 * and then passes the batches to the activity's remote batch fetch.
 */
package cn.brireno.qc.ui.work.alone

import com.brireno.librarydb.bean.alone.AloneBatchesBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class GetBatchesContinuation(
    private val activity: TaskBatchesListActivity,
    private val batches: List<AloneBatchesBean>?
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Both tasks are started before either one is awaited
        val placeTask = coroutineScope.async {
            PlaceTaskContinuation(activity).invoke()
        }

        val employeeTask = coroutineScope.async {
            activity.employeeTaskCoroutine()
        }

        placeTask.await()
        employeeTask.await()

        // This runs only after both awaits return, and a null batch list is passed on as an empty
        // list.
        activity.getBatchRemoteData(batches ?: emptyList())
    }

}
