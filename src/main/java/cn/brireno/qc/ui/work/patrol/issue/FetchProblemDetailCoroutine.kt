/*
 * Shows the current user's stored problem detail first. If the problem is not a local draft and
 * the device is online, it then fetches the server copy, replaces or removes the local rows on the
 * IO dispatcher, and shows the server copy. Database work runs off the caller's thread, while the
 * display calls run in the caller's context.
 */
package cn.brireno.qc.ui.work.patrol.issue

import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PatrolProblemDetailActivity.fetchProblemDetailCoroutine() {
    val detail = withContext(Dispatchers.IO) {
        DatabaseProvider
            .getDatabase(baseContext)
            .patrolProblemDetailDao()
            .getByOwnerAndId(SPHelper.getSP().getUserId() ?: "", problemId)
    }
    // Without a stored row nothing is shown yet, but the server refresh below still runs because a
    // null status matches neither draft code.
    detail?.let {
        showDetail(it)
    }

    val status = detail?.status ?: ""
    // Local drafts (DB1, DB2) stay as stored; server problems are refreshed while online.
    if ((status == "DB1" || status == "DB2") || !AppUtils.isNetworkConnected(baseContext)) {
        return
    }

    val newDetail: PatrolProblemDetail
    try {
        val newDetailResponse = DataManager.getInstance(baseContext).getSpecialInspectionOrderDetail(problemId)
        // A response with no body ends the refresh and leaves the stored view in place.
        newDetail = newDetailResponse.body ?: return
        val userId = SPHelper.getSP().getUserId() ?: ""
        // Stamping the owner lets owner-scoped lookups such as the one above find the saved row.
        newDetail.dataOwner = userId
        withContext(Dispatchers.IO) {
            if (newDetail.delFlag != true) {
                //保存自己的问题
                DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao().deleteByIdAndOwner(newDetail.id, userId)
                DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao().insert(newDetail)
            } else {
                //删除自己的问题
                DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao().deleteById(newDetail.id)
                DatabaseProvider.getDatabase(baseContext).checkItemDao().deleteByProblemId(newDetail.id)
            }
        }
    } catch (e: Exception) {
        return
    }
    try {
        showDetail(newDetail)
        // A deleted problem is still shown before the toast, and then the screen closes.
        if (newDetail.delFlag == true) {
            toast("数据已被删除")
            finish()
        }
    } catch (ignore: Exception) {

    }
}
