/*
 * Fetches one page of 15 patrol problems for the current project stage through DataManager,
 * sending the activity's selected filters as request parameters. List filters are sent as
 * comma-joined strings and left out when empty. Any exception is returned as Result.failure rather
 * than thrown.
 */
package cn.brireno.qc.ui.work.patrol.issue

import app.data.DataManager
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import java.lang.StringBuilder

suspend fun PatrolProblemListActivity.netQuery(currentPage:Int): Result<List<PatrolProblemDetail>?> {
    return try {
        val params = HashMap<String, Any>()
        // With no current project, stageCode is sent as an empty string.
        val proKey = ProjectFactory.currentProjectBean?.proStageCode ?: ""
        params["stageCode"] = proKey
        params["current"] = currentPage
        params["size"] = 15
        // 添加筛选条件
        // 楼栋编码列表
        val buildingCodesStr = StringBuilder()
        // A comma follows every code, so ["A","B"] becomes "A,B," with a trailing comma.
        for (code in selectedBuildingCodes) {
            buildingCodesStr.append(code).append(",")
        }
        if (buildingCodesStr.isNotEmpty()) {
            params["banCodes"] = buildingCodesStr.toString()
        }


        // 添加模板ID列表
        val typeIdsStr = StringBuilder()
        for (id in selectedTemplateIds) {
            typeIdsStr.append(id).append(",")
        }
        if (selectedTemplateIds.isNotEmpty()) {
            params["templateIds"] = typeIdsStr.toString()
        }
        if (checkItemId.isNotEmpty()) {
            params["ckItemId"] = checkItemId
        }
        // 批次ID
        params["batchId"] = batchId
        // 是否过期：根据筛选标签判断
        if (expireStatusLabels.isNotEmpty() && expireStatusLabels.size == 1) {
            if (expireStatusLabels.contains("未超时")) {
                params["ifExpire"] = false
            } else if (expireStatusLabels.contains("已超时")) {
                params["ifExpire"] = true
            }
        }

        val statusList = getStatusCodes()
        val statusStr = StringBuilder()
        for (status in statusList) {
            statusStr.append(status).append(",")
        }
        if (statusList.isNotEmpty()) {
            params["status"] = statusStr.toString()
        }

        val model = DataManager.getInstance(baseContext).syncSpecialInspectionByStage(params)
        val pro = model.body
        // A null body gives a success holding null, not a failure.
        Result.success(pro?.records)
    } catch (e:Exception) {
        Result.failure(e)
    }
}
