package cn.brireno.qc.ui.work.alone

import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.ui.work.WorkTitleActivity
import app.data.DataManager
import app.binding.TaskBatchesListLayoutBinding
import analysis.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listener.ProjectDataListener

class TaskBatchesListActivity : WorkTitleActivity<TaskBatchesListLayoutBinding>(),
    ProjectDataListener {

    private var isLoading = false

    private var category = ""

    /**
     * 拉取工程人员
     */
    private suspend fun getEmployeeMsg() {
        try {
            // With no current project, an empty code is used for both the request and the local
            // lookup.
            val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
            val response =
                DataManager.getInstance(baseContext).getEmployeeMsg(proStageCode)
            val body = response.body ?: return

            val localBean =
                DatabaseProvider.getDatabase(baseContext).employeeMsgDao()
                    .findEmployeeMsg(proStageCode)

            // No local record means a first download; matching versions skip the download.
            if (localBean == null) {
                downLoadEmployeeMsg(body)
            } else {
                // Only refresh when the server holds a different version
                if (localBean.version != body.version) {
                    DatabaseProvider.getDatabase(baseContext).employeeMsgDao()
                        .updateEmployeeMsg(localBean)
                    downLoadEmployeeMsg(body)
                }
            }
        } catch (e: Exception) {
            // Failures are only logged and never reach the caller.
            e.printStackTrace()

        }
    }

    private suspend fun getHouseParts() {
        // When offline, return before the delete so the cached parts are kept.
        if (!AppUtils.isNetworkConnected(baseContext)) {
            return
        }
        try {
            val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
            withContext(Dispatchers.IO) {
                val response =
                    DataManager.getInstance(baseContext).getHousePartsByStage(proStageCode)
                val housePartBeans = response.body
                // Stamp every part with the current stage so that a later
                // deleteHouseParts(proStageCode) finds them.
                housePartBeans?.forEach { it.stageCode = proStageCode }

                // This delete runs even when the body is null or empty, so such a response clears
                // the stage's cached parts.
                DatabaseProvider.getDatabase(baseContext).housePartDao()
                    .deleteHouseParts(proStageCode)

                if (!housePartBeans.isNullOrEmpty()) {
                    DatabaseProvider.getDatabase(baseContext).housePartDao()
                        .saveHouseParts(housePartBeans)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun getNetPlace() {
        try {
            val response =
                DataManager.getInstance(baseContext)
                    .getLastProjectSiteMsg(
                        ProjectFactory.getCurrentProjectBean()?.orgcode ?: "",
                        ProjectFactory.getCurrentProjectBean()?.projcode ?: "",
                        category
                    )

            val body = response.body ?: return

            // The !! throws when the server omits projectCode or category; the catch below
            // swallows it and nothing is downloaded.
            val localBean = DatabaseProvider.getDatabase(baseContext)
                .alonePlaceDao().findPlace(body.projectCode!!, body.category!!)

            if (localBean == null) {
                downLoadPlace(body)
            } else {
                // Only refresh when the server holds a different version
                if (localBean.version != body.version) {
                    DatabaseProvider.getDatabase(baseContext).alonePlaceDao()
                        .updatePlace(localBean)
                    downLoadPlace(body)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }
}
