/*
 * Pushes locally stored process drafts to the server through one suspend extension on
 * ProcessHomeActivity. It first loads five draft lists on the IO dispatcher, then submits each
 * list in turn while driving the activity's progress bar. A single counter moves forward after
 * each accepted item or uploaded image and is fed to setDownloadProgress against a total worked
 * out beforehand. DraftUploadCoroutine carries only the activity and is handed to the helper
 * coroutine classes, and ref wraps plain values in Ref.ObjectRef for those same helpers. Every
 * deletion step runs only inside a branch where the server returned an accepted code.
 */
package cn.brireno.qc.ui.work.process

import android.view.View
import android.widget.Toast
import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import upload.OssUploader
import app.data.DataManager
import com.brireno.librarydb.bean.process.ProcessModifyBean
import com.brireno.librarydb.bean.process.ProcessOperationDraft
import com.brireno.librarydb.bean.process.ProcessProblemDetail
import kotlin.jvm.internal.Ref

/**
 * 上传离线数据时各步骤共用的状态，持有发起上传的工序首页
 */
class DraftUploadCoroutine(val activity: ProcessHomeActivity)

/**
 * Uploads drafts in a fixed order: customize batches, operation drafts, acceptance drafts,
 * problems, then modifies. Any exception that reaches the outer catch ends the whole run, refreshes
 * the tip (hiding the progress bar and enabling the tip again) and shows a short notice.
 */
internal suspend fun ProcessHomeActivity.uploadDrafts() {
    try {
        // The uploader is set up before any draft is loaded, so the image uploads in the later
        // loops come after this call.
        OssUploader.init(baseContext)
        // A null user id or a missing project becomes an empty string instead of ending the run.
        val userId = SPHelper.getSP().userId ?: ""
        val projectStageCode = project?.proStageCode ?: ""

        val uploader = DraftUploadCoroutine(this)
        // The lists are loaded in a different order from the one they are uploaded in; each load
        // switches to the IO dispatcher and then returns to the caller's context.
        val drafts = withContext(Dispatchers.IO) { draftBeansCoroutine(this@uploadDrafts, ref(userId), ref(projectStageCode)).await() }
        val operationDrafts = withContext(Dispatchers.IO) { OperationDraftsCoroutine(uploader, ref(projectStageCode), ref(userId)).run() as List<ProcessOperationDraft> }
        val customizeDrafts = withContext(Dispatchers.IO) { draftBatchesCoroutine(this@uploadDrafts, ref(userId)).await() }
        val problemDrafts = withContext(Dispatchers.IO) { PendingIssuesCoroutine(uploader, ref(projectStageCode), ref(userId)).run() as List<ProcessProblemDetail> }
        val modifyDrafts = withContext(Dispatchers.IO) { ModifyIssuesCoroutine(uploader, ref(userId), ref(projectStageCode)).run() as List<ProcessModifyBean> }

        // The tip stays visible if even one of the five lists has entries.
        contentBinding.tipsTv.visibility = if (
            drafts.isEmpty() &&
            operationDrafts.isEmpty() &&
            customizeDrafts.isEmpty() &&
            problemDrafts.isEmpty() &&
            modifyDrafts.isEmpty()
        ) View.GONE else View.VISIBLE

        // Each acceptance, problem or modify draft counts once for its own submit plus once per
        // image, and each batch or operation draft counts once. For example, one acceptance draft
        // with 3 images, one problem with 2 images and one batch give 4 + 3 + 1 = 8.
        var total = 0
        for (draft in drafts) {
            total += 1 + draft.getImageCount()
        }
        for (draft in problemDrafts) {
            total += 1 + draft.images.size
        }
        for (draft in modifyDrafts) {
            total += 1 + draft.images.size
        }
        total += customizeDrafts.size
        total += operationDrafts.size

        contentBinding.progressBar.visibility = View.VISIBLE
        contentBinding.progressBar.progress = 0
        contentBinding.progressBar.max = total

        // The counter moves only on accepted responses or finished image uploads, so a failed item
        // leaves the bar short of its max.
        var counter = 0

        for (batch in customizeDrafts) {
            // Each batch has its own try, so a failed batch is skipped and the loop goes on with
            // the next one.
            try {
                val requestJson = JSONObject()
                requestJson.put("name", batch.partName)
                requestJson.put("checkTypeId", batch.checkId)
                requestJson.put("sectionId", batch.sectionId)
                val body = RequestBody.create(
                    "application/json;charset=UTF-8".toMediaTypeOrNull(),
                    requestJson.toString()
                )
                val response = DataManager.getInstance(baseContext).saveProcessCustom(body)
                // Batches count only on "0000", while the later loops also accept "1011".
                if (response.code == "0000") {
                    val saved = response.body
                    if (saved != null) {
                        // The saved result takes the local keyId before it is handed, together
                        // with the acceptance draft list, to customizeBatchCoroutine.
                        saved.keyId = batch.keyId
                        withContext(Dispatchers.IO) { customizeBatchCoroutine(this@uploadDrafts, saved, batch, ref(drafts), Ref.IntRef()).join() }
                    }
                    // The counter advances on "0000" even when the response body is null.
                    counter++
                    setDownloadProgress(counter)
                }
            } catch (_: Exception) {
            }
        }

        for (entity in operationDrafts) {
            try {
                val body = DataManager.createJsonBody(entity.json)
                // Type 3 goes to the transfer endpoint and every other type goes to the back
                // endpoint; both remove the draft on acceptance.
                if (entity.type == 3) {
                    val response = DataManager.getInstance(baseContext).transferProcessAcceptance(body)
                    if (response.code == "0000" || response.code == "1011") {
                        withContext(Dispatchers.IO) { removeOperationDraftCoroutine(this@uploadDrafts, entity, Ref.IntRef()).join() }
                        counter++
                        setDownloadProgress(counter)
                    }
                } else {
                    val response = DataManager.getInstance(baseContext).backProcessAcceptance(body)
                    if (response.code == "0000" || response.code == "1011") {
                        withContext(Dispatchers.IO) { removeOperationDraftCoroutine(this@uploadDrafts, entity, Ref.IntRef()).join() }
                        counter++
                        setDownloadProgress(counter)
                    }
                }
            } catch (_: Exception) {
            }
        }

        for (draft in drafts) {
            // Drafts whose part code still carries the "db:" prefix are left out
            if (draft.checkPartCode.startsWith("db:")) {
                continue
            }

            // A parse or network failure here is logged, and the loop moves on to the next draft.
            try {
                val payload = JSONObject(draft.draftJson)
                val uploadedImages = ArrayList<String>()
                if (payload.has("detailsPoint")) {
                    val detailsPoint = payload.getJSONArray("detailsPoint")
                    // The counter is copied into an IntRef before the picture sync and read back
                    // afterwards, so any increments made during the sync carry into the later
                    // steps.
                    val pictureCount = Ref.IntRef().apply { element = counter }
                    val uploadedDetails = withContext(Dispatchers.IO) { SyncPicturesCoroutine(ref(detailsPoint), ref<MutableList<String>>(uploadedImages), uploader, pictureCount).run(); detailsPoint }
                    counter = pictureCount.element
                    payload.put("detailsPoint", uploadedDetails)
                    // partCode is set only when detailsPoint exists.
                    payload.put("partCode", draft.checkPartCode)
                }
                val body = payload.toString().toRequestBody(
                    "application/json;charset=UTF-8".toMediaTypeOrNull()
                )
                val response = DataManager.getInstance(baseContext).submitProcessAcceptance(body)
                if (response.code == "0000" || response.code == "1011") {
                    // The paths collected during the picture sync are deleted only after the
                    // server has accepted the draft.
                    for (item in uploadedImages) {
                        FileUtils.deleteFile(item)
                    }
                    counter++
                    setDownloadProgress(counter)
                    deleteDraft(draft.id)
                }
            } catch (e: Exception) {
                L.i(e.toString())
            }
        }

        if (customizeDrafts.isNotEmpty()) {
            // Runs only when batches were loaded, after the acceptance drafts have been sent.
            getCustomizeBatchCoroutine()
        }

        // The problem and modify loops have no inner try, so an exception here reaches the outer
        // catch and skips every remaining item.
        for (draft in problemDrafts) {
            val picture = JSONArray()
            val requestJson = draft.problemData
            if (draft.images.size > 0) {
                var imageMissing = false
                for (imagePath in draft.images) {
                    // A null or empty URL is still counted. The draft is then not submitted and
                    // stays stored with its local images for a later run.
                    val imageUrl = OssUploader.uploadSync(imagePath)
                    if (!imageUrl.isNullOrEmpty()) {
                        picture.put(imageUrl)
                    } else {
                        imageMissing = true
                    }
                    counter++
                    setDownloadProgress(counter)
                }
                // The image steps were already counted, so a skipped draft leaves the bar short,
                // and its images are counted again on the next run.
                if (imageMissing) continue
                requestJson.put("picture", picture)
            }
            val body = RequestBody.create(
                "application/json;charset=UTF-8".toMediaTypeOrNull(),
                requestJson.toString()
            )
            val response = DataManager.getInstance(baseContext).submitProcessProblem(body)
            if (response.code == "0000" || response.code == "1011") {
                // The stored problem is removed first, and then its local images are deleted.
                withContext(Dispatchers.IO) { DeleteProblemCoroutine(draft, uploader, Ref.IntRef()).run() }
                for (imagePath in draft.images) {
                    FileUtils.deleteFile(imagePath)
                }
                counter++
                setDownloadProgress(counter)
            }
        }

        for (draft in modifyDrafts) {
            val picture = JSONArray()
            // The request is parsed fresh from draftJson, and "picture" is added to that copy.
            val requestJson = JSONObject(draft.draftJson)
            if (draft.images.size > 0) {
                var imageMissing = false
                for (imagePath in draft.images) {
                    val imageUrl = OssUploader.uploadSync(imagePath)
                    if (!imageUrl.isNullOrEmpty()) {
                        picture.put(imageUrl)
                    } else {
                        imageMissing = true
                    }
                    counter++
                    setDownloadProgress(counter)
                }
                if (imageMissing) continue
                requestJson.put("picture", picture)
            }
            val body = RequestBody.create(
                "application/json;charset=UTF-8".toMediaTypeOrNull(),
                requestJson.toString()
            )
            val response = DataManager.getInstance(baseContext).submitProcessModify(body)
            if (response.code == "0000" || response.code == "1011") {
                withContext(Dispatchers.IO) { DeleteModifyCoroutine(draft, uploader, Ref.IntRef()).run() }
                for (imagePath in draft.images) {
                    FileUtils.deleteFile(imagePath)
                }
                counter++
                setDownloadProgress(counter)
            }
        }

        // Hides the progress bar and enables the tip again once all five loops have finished.
        loadTips(false)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that the coroutine stops as cancelled, without the failure
        // notice.
        throw e
    } catch (e: Exception) {
        L.i(e.toString())
        loadTips(false)
        Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Wraps a value in a new Ref.ObjectRef, the holder type that the helper coroutines take as
 * arguments.
 */
internal fun <T> ref(value: T) = Ref.ObjectRef<T>().apply { element = value }
