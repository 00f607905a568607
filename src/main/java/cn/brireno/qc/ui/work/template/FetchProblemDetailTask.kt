/*
 * Loads a problem detail for the activity: first the user's local draft, read on the IO
 * dispatcher, and then the server copy. A draft is shown at once through confirmData. Unless its
 * status stops the refresh or the device is offline, the server copy replaces it on screen and is
 * saved through SaveDetailStep. Request failures are logged rather than rethrown.
 */
package cn.brireno.qc.ui.work.template

import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import app.data.DataManager
import com.brireno.librarydb.bean.template.TemplateProblemDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class FetchProblemDetailTask(val activity: TemplateProblemDetailActivity) {

    suspend operator fun invoke() {
        var localDetail = withContext(Dispatchers.IO) {
            DraftDetailLoader(this@FetchProblemDetailTask)()
        }
        // The draft is wrapped in a ref so SaveDetailStep can reuse its key when saving.
        val draftRef = Ref.ObjectRef<TemplateProblemDetail?>()
        draftRef.element = localDetail

        if (localDetail != null) {
            activity.confirmData(localDetail)
        }
        // A local detail with status DB1 is not refreshed from the server
        if (localDetail?.status == "DB1") {
            return
        }
        // When offline, any draft already shown stays as the displayed data.
        if (!AppUtils.isNetworkConnected(activity)) return

        try {
            val result = DataManager.getInstance(activity)
                .getTemplateQuestionInfo(activity.problemId)

            val templateProblemNet = result.body
            if (templateProblemNet != null) {
                // The owner is stamped before display and saving, with an empty string used when
                // no user id is stored.
                templateProblemNet.dataOwner = SPHelper.getSP().userId ?: ""
                activity.confirmData(templateProblemNet)

                withContext(Dispatchers.IO) {
                    SaveDetailStep(templateProblemNet, this@FetchProblemDetailTask, draftRef).invoke()
                }

            }
        } catch (e: Exception) {
            L.i(e.toString())
        }

    }
}
