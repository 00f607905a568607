/*
 * Hides the detail screen's bottom action bar when the current user has stored modify data for
 * this problem, counting it on the IO dispatcher.
 */
package cn.brireno.qc.ui.work.patrol.issue

import android.view.View
import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.SPHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PatrolProblemDetailActivity.bottomBarVisibilityCoroutine() {
    val count = withContext(Dispatchers.IO) {
        DatabaseProvider
            .getDatabase(baseContext)
            .checkItemDao()
            .countModifyData(problemId, SPHelper.getSP().getUserId() ?: "")
    }
    // This only hides the bar; a zero count leaves its visibility unchanged.
    if (count > 0) {
        contentBinding.bottomLl.visibility = View.GONE
    }
}
