/*
 * Fetches the employee message for the current project stage from the server and compares it with
 * the locally cached copy. It downloads the employee data only when nothing is cached or the two
 * versions differ. A failed result, an empty body or any exception ends the call without a
 * download. The V2 extension instead returns the stored record straight from the local database.
 */
package cn.brireno.qc.ui.work

import analysis.DatabaseProvider
import app.data.DataManager
import app.data.ResultManager
import com.brireno.librarydb.bean.alone.AloneEmployeeMsgBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WorkDetailBaseActivity.employeeMsgCoroutine() {

    try {
        // With no current project, an empty stage code is sent.
        val response = DataManager.getInstance(this@employeeMsgCoroutine).getEmployeeMsg(currentProjectBean?.proStageCode ?: "")

        val model = response
        if (!ResultManager.checkResult(model)) {
            return
        }

        val bean: AloneEmployeeMsgBean? = model.body

        if (bean == null) {
            return
        }

        var cachedBean: AloneEmployeeMsgBean? = null

        cachedBean = withContext(Dispatchers.IO) {
            employeeMsgFetchJob(this@employeeMsgCoroutine)
        }

        // With nothing cached, the server's file is downloaded.
        if (cachedBean == null) {
            downloadEmployeeData(model.body!!)
            return
        }

        // The cached data is only replaced when the server reports another version
        if (cachedBean!!.version != model.body?.version) {


            withContext(Dispatchers.IO) {
                employeeMsgSaveJob(this@employeeMsgCoroutine, cachedBean!!)
            }

            downloadEmployeeData(model.body!!)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * No network call is made here, and an empty code is used when no project is set.
 */
suspend fun WorkDetailBaseActivityV2<*>.employeeMsgCoroutine() = DatabaseProvider.getDatabase(baseContext)
        .aloneEmployeeMsgDao().findEmployeeMsg(currentProjectBean?.proStageCode ?: "")
