package cn.brireno.qc.ui.work.alone

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class GetBatchesContinuation2(
    private val activity: TaskBatchesListActivity,
    private val batches: Ref.ObjectRef<List<AloneISBatchBean>>
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Both tasks are started before either one is awaited
        val placeTask = coroutineScope.async {
            PlaceTaskContinuation(activity).invoke()
        }

        val employeeTask = coroutineScope.async {
            EmployeeTaskCoroutine(this)
        }

        // getBatchRemoteData runs only after both tasks finish. If either await throws, invoke
        // stops before the batches are fetched.
        placeTask.await()
        employeeTask.await()

        activity.getBatchRemoteData(batches.element)
    }

}
