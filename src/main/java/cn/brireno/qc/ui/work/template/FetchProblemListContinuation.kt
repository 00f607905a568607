/*
 * Loads the problem list for the current project stage, following the check-list fetch but without
 * any progress dialog. The stage code and user ID come from the current project and preferences,
 * defaulting to empty strings. With showProgress, they are saved through the template DAO on IO
 * before a status refresh. An exception in that phase stops the run; otherwise a
 * ProblemListEndpoint is bound to a new HttpLoader.
 */
package cn.brireno.qc.ui.work.template

import api.ProblemListEndpoint
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loader.HttpLoader

internal class FetchProblemListContinuation(
    private val activity: TemplateHomeActivity,
    private val showProgress: Boolean
) {
    suspend fun run() {
        val stageCode = Ref.ObjectRef<String>()
        val userId = Ref.ObjectRef<String>()
        try {
            val info = ProjectFactory.getCurrentProjectBean()
            stageCode.element = info?.proStageCode ?: ""
            userId.element = SPHelper.getSP().userId ?: ""

            if (showProgress) {
                withContext(Dispatchers.IO) { ProblemListSaveContinuation(activity, stageCode, userId).run() }

                activity.refreshStatus()
            }
        } catch (e: Exception) {
            //ignore
            return
        }

        try {
            //问题清单
            val endPoint = ProblemListEndpoint(activity, stageCode.element)
            val httpLoader = HttpLoader<Any>()
            httpLoader.bind(endPoint, ProblemListCallback(activity))
        } catch (e: Exception) {
            //ignore
        }
    }

}
