package cn.brireno.qc.ui.work.patrol

import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.UserUtils
import com.brireno.librarydb.bean.patrol.PatrolSection
import app.data.DataManager
import analysis.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class PatrolListActivity {

    private suspend fun getBatchListFromNet() {
        try {
            val checkTypes = withContext(Dispatchers.IO) { loadCheckTypes() }

            var hasFilterConditions = false
            // A whitespace-only keyword still counts as a filter, even though it is sent trimmed
            // as an empty batchName.
            if (!searchKeyword.isNullOrEmpty()) {
                hasFilterConditions = true
            }

            // Build request body
            val bodyJson = JSONObject()

            val stageCode = getStageCode()
            bodyJson.put("stageCode", stageCode)
            bodyJson.put("current", 1)
            // Only the first page of at most 200 batches is requested; later pages are never
            // fetched here.
            bodyJson.put("pageSize", 200)

            // Add supplier ID
            UserUtils.getCurrentSupplier()?.id?.let {
                bodyJson.put("providerGuid", it)
            }

            // Add search keyword
            searchKeyword?.let {
                bodyJson.put("batchName", it.trim().toString())
            }

            // Add filter conditions
            if (methodLabels.isNotEmpty()) {
                hasFilterConditions = true
                val typeArray = JSONArray()
                for (one in methodLabels) {
                    // Labels outside these three are skipped, so inspectionWay can be an empty
                    // array while still counting as a filter.
                    when (one) {
                        "\u4e09\u65b9\u98de\u68c0" -> typeArray.put("1")
                        "\u57ce\u5e02\u81ea\u68c0" -> typeArray.put("2")
                        "\u7269\u4e1a\u5de1\u68c0" -> typeArray.put("3")
                    }
                }
                bodyJson.put("inspectionWay", typeArray)
            }

            if (typeLabels.isNotEmpty()) {
                hasFilterConditions = true
                val typeArray = JSONArray()
                for (one in typeLabels) {
                    // Labels with no matching check-type name add no code; every check type
                    // sharing a name adds its code.
                    for (t in checkTypes) {
                        if (one == t.name) {
                            typeArray.put(t.code)
                        }
                    }
                }
                bodyJson.put("inspectionType", typeArray)
            }

            // Add selected section IDs
            if (sections.isNotEmpty()) {
                val allIds = JSONArray()
                for (one in sections) {
                    if (one.isChecked) {
                        allIds.put(one.id)
                    }
                }
                // Unchecked sections send no blockId and do not count as a filter.
                if (allIds.length() > 0) {
                    hasFilterConditions = true
                    bodyJson.put("blockId", allIds)
                }
            }

            val bodyString = bodyJson.toString()
            val contentType = "application/json;charset=UTF-8".toMediaTypeOrNull()
            val requestBody = bodyString.toRequestBody(contentType)

            val response = DataManager.getInstance(baseContext).getSpecialInspectionPage(requestBody)
            // On any other code the current batch list is left unchanged.
            if (response.code == "0000") {
                this@PatrolListActivity.batches.clear()
                val responseBodyRecords = response.body?.records
                responseBodyRecords?.let {
                    L.i("mBatches.addAll")
                    this@PatrolListActivity.batches.addAll(it)
                }

                checkOfflineData()

                val records = response.body?.records ?: return
                // Filtered results are shown but never rebuild the section list or replace the
                // cache for the stage.
                if (hasFilterConditions) return

                sections.clear()
                // One section per record, so records sharing a sectionId produce duplicate
                // sections.
                for (one in records) {
                    sections.add(
                        PatrolSection(one.sectionId, one.sectionName, "-1", null, null, null, null, null, null, null, null, 0, 4088, null)
                    )
                }

                withContext(Dispatchers.IO) {
                    // The stage's cached batches are deleted before inserting, so the cache always
                    // mirrors the latest unfiltered page.
                    DatabaseProvider.getDatabase(baseContext).patrolBatchDao().deleteByStageCode(stageCode)
                    DatabaseProvider.getDatabase(baseContext).patrolBatchDao().insertAll(records)
                }
                return
            }
        } catch (e: Exception) {
            L.i("Exception:$e")
        } finally {
            contentBinding.refreshLayout.z()
            dismissLoadingDialog()
        }
    }

    private suspend fun getPatrolSectionVersion(sectionId: String) {
        try {
            val response = DataManager.getInstance(baseContext).syncSpecialInspectionSection(sectionId)
            if (response.code != "0000") return

            val remoteVersion = response.body ?: return

            val localVersion = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).patrolSectionVersionDao().getBySectionId(sectionId)
            }

            // Any version difference triggers a download, not only a newer one.
            if (localVersion == null || remoteVersion.version != localVersion.version) {
                downloadSectionFile(remoteVersion)
            }
        } catch (e: Exception) {
            //异常时静默忽略
        }
    }
}
