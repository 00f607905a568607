/*
 * Sends a patrol problem's request body through DataManager, picking the resubmit or submit call
 * from the problem's status.
 */
package cn.brireno.qc.ui.work.patrol

import app.data.DataManager
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import okhttp3.RequestBody

internal suspend fun PatrolCheckListActivity.uploadProblemResult(
        problem: PatrolProblemDetail,
        body: RequestBody
    ) = if (problem.status == "DB2") {
        DataManager.getInstance(baseContext).resubmitProblem(body)
    } else {
        // Every status other than "DB2" takes this branch.
        DataManager.getInstance(baseContext).submitProblem(body)
    }
