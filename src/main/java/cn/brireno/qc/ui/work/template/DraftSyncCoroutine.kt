/*
 * Sends the drafts saved on this device for the current user and project stage to the server, then
 * reloads the draft list. Four kinds of draft are read from the database on the IO dispatcher, and
 * the progress bar is sized from them. Record, check, problem and rectify drafts are then
 * submitted in that order, and any photos they need are uploaded to object storage first. After a
 * submit answered with code "0000" or "1011", the draft's local photos are deleted, and the
 * database row is also removed for check, problem and rectify drafts. An exception skips only the
 * draft it came from, and loadDrafts runs once after all four loops.
 */
package cn.brireno.qc.ui.work.template

import android.view.View
import app.data.DataManager
import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Content type used for every request body built below.
 */
private val jsonMediaType = "application/json;charset=UTF-8".toMediaTypeOrNull()

internal suspend fun TemplateHomeActivity.runDraftSync() {
    // A missing user id or stage code becomes an empty string instead of null, and the two values
    // together filter all four queries.
    val userId = SPHelper.getSP().userId ?: ""
    val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""

    // The queries run one after another, each suspending the caller until its database read
    // finishes.
    val recordDrafts = withContext(Dispatchers.IO) { dbHelper.queryRecordDraftsByProject(userId, proStageCode) }
    val problemDrafts = withContext(Dispatchers.IO) { dbHelper.queryProblemDrafts(userId, proStageCode) }
    val rectifyDrafts = withContext(Dispatchers.IO) { dbHelper.queryRectifyDrafts(userId, proStageCode) }
    val checkDrafts = withContext(Dispatchers.IO) { dbHelper.queryCheckDrafts(userId, proStageCode) }

    // The bar's maximum is one step per draft plus one per photo; for example, two problem drafts
    // with three and zero photos give 1 + 3 + 1 + 0 = 5.
    var maxProgress = 0
    recordDrafts.forEach { draft ->
        maxProgress++
        maxProgress += draft.imageCount
    }
    problemDrafts.forEach { draft ->
        maxProgress++
        maxProgress += draft.images.size
    }
    rectifyDrafts.forEach { draft ->
        maxProgress++
        maxProgress += draft.images.size
    }
    checkDrafts.forEach { draft ->
        maxProgress++
        maxProgress += draft.images?.size ?: 0
    }

    contentBinding.progressBar.visibility = View.VISIBLE
    contentBinding.progressBar.progress = 0
    contentBinding.progressBar.max = maxProgress
    var progress = 0
    // Each call moves the bar forward by one step; it is called after each successful submit and,
    // for problem and rectify drafts, after each photo attempt.
    val advance = {
        progress++
        updateProgress(progress)
    }

    val dataManager = DataManager.getInstance(baseContext)
    val ossManager = OssManager.getInstance(baseContext)

    recordDrafts.forEach { draft ->
        try {
            // A record draft holds its whole request body as JSON text, and text that fails to
            // parse ends in the catch below.
            val bodyJson = JSONObject(draft.draftJson)
            val picuterPaths = mutableListOf<String>()
            if (bodyJson.has("points")) {
                val pointsJson = bodyJson.getJSONArray("points")
                withContext(Dispatchers.IO) {
                    // The list is passed in so that the files collected into it can be deleted
                    // once the submit succeeds.
                    uploadDraftPoints(pointsJson, picuterPaths)
                }
                // The same array object is put back, so changes made to it during the upload are
                // part of the body that is sent.
                bodyJson.put("points", pointsJson)
            }

            val response = dataManager.submitTemplateDetail(bodyJson.toString().toRequestBody(jsonMediaType))
            // Only these two codes count as success; for any other code the draft and its files
            // stay on the device.
            if (response.code == "0000" || response.code == "1011") {
                picuterPaths.forEach { FileUtils.deleteFile(it) }
                advance()
                loadTipCount(draft.id)
            }
        } catch (e: Exception) {
            // a failing record draft is skipped
        }
    }

    checkDrafts.forEach { draft ->
        try {
            val bodyJson = JSONObject().apply {
                put("detailId", draft.detailId)
                put("status", draft.status)
                put("comment", draft.comment)
            }

            // This builds a comma-separated string rather than a JSON array, with no comma after
            // the last index, so two photos give "url1,url2".
            val imgJsonArray = StringBuilder()
            draft.images?.forEachIndexed { index, imgPath ->
                val uploadUrl = ossManager.uploadFile(imgPath)
                // A photo that fails to upload (an empty URL) keeps the draft and its photos for the
                // next sync.
                if (uploadUrl.isEmpty()) return@forEach
                imgJsonArray.append(uploadUrl)
                if (index != draft.images!!.size - 1) imgJsonArray.append(",")
            }
            // A draft with no uploaded photos is sent without a picture field.
            if (imgJsonArray.isNotEmpty()) {
                bodyJson.put("picture", imgJsonArray.toString())
            }

            val response = dataManager.saveTemplateDetailRemark(bodyJson.toString().toRequestBody(jsonMediaType))
            if (response.code == "0000" || response.code == "1011") {
                withContext(Dispatchers.IO) { dbHelper.deleteCheckDraft(draft) }
                draft.images?.forEach { FileUtils.deleteFile(it) }
                advance()
            }
        } catch (e: Exception) {
            // a failing check draft is skipped
        }
    }

    problemDrafts.forEach { draft ->
        try {
            val jsonArray = JSONArray()
            // The bar moves forward for every photo, whether or not its upload returned a URL.
            draft.images.forEach { img ->
                val uploadUrl = ossManager.uploadFile(img)
                if (uploadUrl.isNullOrEmpty().not()) {
                    jsonArray.put(uploadUrl)
                }
                advance()
            }
            // A photo left out keeps the draft and its photos for the next sync.
            if (jsonArray.length() != draft.images.size) return@forEach
            // apply changes draft.problemData in place, and that same object becomes the request
            // body.
            val bodyJson = draft.problemData.apply {
                put("picture", jsonArray)
            }

            val response = dataManager.addTemplateQuestion(bodyJson.toString().toRequestBody(jsonMediaType))
            if (response.code == "0000" || response.code == "1011") {
                withContext(Dispatchers.IO) { dbHelper.deleteProblemDraft(draft) }
                draft.images.forEach { FileUtils.deleteFile(it) }
                advance()
            }
        } catch (e: Exception) {
            // a failing problem draft is skipped
        }
    }
    rectifyDrafts.forEach { draft ->
        try {
            val jsonArray = JSONArray()
            draft.images.forEach { img ->
                val uploadUrl = ossManager.uploadFile(img)
                if (uploadUrl.isNullOrEmpty().not()) {
                    jsonArray.put(uploadUrl)
                }
                advance()
            }
            // Just as with problem drafts, a photo with no URL skips the submit and keeps the
            // draft.
            if (jsonArray.length() != draft.images.size) return@forEach
            // The stored text is parsed again into a new object on each sync before the picture
            // array is added.
            val bodyJson = JSONObject(draft.draftJson).apply {
                put("picture", jsonArray)
            }
            val response = dataManager.rectifyTemplateQuestion(bodyJson.toString().toRequestBody(jsonMediaType))
            if (response.code == "0000" || response.code == "1011") {
                withContext(Dispatchers.IO) { dbHelper.deleteRectifyDraft(draft) }
                draft.images.forEach { FileUtils.deleteFile(it) }
                advance()
            }
        } catch (e: Exception) {
            // a failing rectify draft is skipped
        }
    }

    // 上传完毕，刷新数据
    loadDrafts()
}
