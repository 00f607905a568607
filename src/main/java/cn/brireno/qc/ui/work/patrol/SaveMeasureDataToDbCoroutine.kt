/*
 * Runs the record save on the IO dispatcher, then, back in the caller's context, shows a toast and
 * sends the update broadcast.
 */
package cn.brireno.qc.ui.work.patrol

import cn.brireno.librarycommon.extension.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveMeasureDataToDbCoroutine(private val activity: PatrolTemplateMeasureRetryActivity) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) { SaveMeasureDataInsertCoroutine(activity).invoke() }
        activity.toast("保存打分成功")
        activity.sendUpdateBroadcast()
    }

}
