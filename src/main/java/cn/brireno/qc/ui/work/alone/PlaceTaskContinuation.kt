package cn.brireno.qc.ui.work.alone

class PlaceTaskContinuation(private val activity: TaskBatchesListActivity) {

    suspend operator fun invoke() {
        // Lets getNetPlace run as its own async task in GetBatchesContinuation.
        activity.getNetPlace()
    }

}
