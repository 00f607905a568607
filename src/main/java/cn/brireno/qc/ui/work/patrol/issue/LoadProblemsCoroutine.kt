/*
 * Maps the activity's expiry labels to a code, queries the local problem DAO with all current
 * filters, and appends the rows to problems.
 */
package cn.brireno.qc.ui.work.patrol.issue

import analysis.DatabaseProvider

suspend fun PatrolProblemListActivity.loadProblemsFromDb(project: String):Boolean {

// Only a single selected label yields a code: "未超时" gives "0" and "已超时" gives "1"; zero labels,
// two labels or any other label give an empty string.
val expireStatusLabelValue = when{
                expireStatusLabels.isEmpty() -> ""
                expireStatusLabels.size == 1 -> {

                   when{
                       expireStatusLabels.contains("未超时")->"0"
                       expireStatusLabels.contains("已超时")->"1"
                       else -> ""
                   }
                }
                else -> ""
            }


            val statusListCodes: List<String> = getStatusCodes()

            // Each filter list is passed together with its size, so an empty selection reaches the
            // DAO with a count of zero.
            val result = DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao()
                .queryActiveByFilters(
                dataOwner = project,
                batchId = batchId,
                ckItemId = checkItemId,
                ifExpire = expireStatusLabelValue,
                status = statusListCodes,
                banCode = selectedBuildingCodes,
                templateId = selectedTemplateIds,
                statusFilter = statusListCodes.size,
                banCodesFilter = selectedBuildingCodes.size,
                templateIdFilter = selectedTemplateIds.size
            )

            // Returns the result of addAll, which is true when at least one row was added.
            return problems.addAll(result)
}
