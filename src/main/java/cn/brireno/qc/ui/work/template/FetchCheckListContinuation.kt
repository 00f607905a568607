/*
 * Loads the check list for the current project stage in two phases. First it resolves the stage
 * code and user ID. When showProgress is set, it saves them through the template DAO on IO and
 * refreshes status, and any exception in this phase ends the run. It then binds a
 * CheckListEndpoint to a new HttpLoader, optionally behind the activity's shared download dialog,
 * whose cancel stops that loader.
 */
package cn.brireno.qc.ui.work.template

import api.CheckListEndpoint
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import dialog.DownloadProgressDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loader.HttpLoader

internal class FetchCheckListContinuation(
    private val activity: TemplateHomeActivity,
    private val showProgress: Boolean,
    private val showDialog: Boolean
) {
    suspend fun run() {
        val stageCode = Ref.ObjectRef<String>()
        val userId = Ref.ObjectRef<String>()
        try {
            val info = ProjectFactory.getCurrentProjectBean()
            // A missing project or user becomes an empty string rather than null, so both the
            // endpoint and the save always receive a value.
            stageCode.element = info?.proStageCode ?: ""
            userId.element = SPHelper.getSP().userId ?: ""

            if (showProgress) {
                withContext(Dispatchers.IO) { CheckListSaveContinuation(activity, stageCode, userId).run() }

                activity.refreshStatus()
            }
        } catch (e: Exception) {
            //ignore
            return
        }

        try {
            val endPoint = CheckListEndpoint(activity, stageCode.element)
            val httpLoader = HttpLoader<Any>()

            if (showDialog) {
                // The dialog is created once and reused across runs; only its cancel listener is
                // replaced, so it targets this run's loader.
                if (activity.tempFilterDialog == null) {
                    activity.tempFilterDialog = DownloadProgressDialog(activity)
                }

                activity.tempFilterDialog?.setOnCancelListener(
                    ProgressCancelListener(
                        httpLoader
                    )
                )

                activity.tempFilterDialog?.setMax(100)
                activity.tempFilterDialog?.show()
                activity.tempFilterDialog?.advanceProgress(1)
            }

            httpLoader.bind(endPoint, CheckListCallback(activity, showDialog))
        } catch (e: Exception) {
            //ignore
        }
    }
}
