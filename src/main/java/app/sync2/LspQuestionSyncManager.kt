/*
 * Pushes locally stored questions and their pending edits to the server, then rebuilds the local
 * records from the server's copy. A caller registers a SyncCallback per question id and calls
 * sync, which loads either a draft (type 1) or the user's modification record and routes it.
 * Drafts and most modifications first upload their images through ImageSyncTask, then post JSON to
 * an endpoint chosen by category or modify type. On a "0000" response the matching local rows are
 * deleted, and except after a re-dispatch, loadDetailFromNet fetches the server detail and writes
 * fresh QuestionBean and QuestionDetail rows. All work runs as coroutines in one shared scope, and
 * results reach the caller through the listener map.
 */
package app.sync2

import android.content.Context
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.utils.QcCategory
import com.brireno.librarydb.bean.check.DraftQuestionBean
import com.brireno.librarydb.bean.check.ModifyBean
import com.brireno.librarydb.bean.check.QuestionBean
import com.brireno.librarydb.bean.check.QuestionDetail
import analysis.DatabaseProvider
import app.data.DataManager
import app.support.ImageSyncTask
import upload.OssUploader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import listener.ImageSyncListener
import callback.SyncCallback
import java.text.SimpleDateFormat
import java.util.Date

object LspQuestionSyncManager {

    // Listeners registered per question id; callbacks are always delivered on the main thread.
    private val syncListeners = HashMap<Long, SyncCallback>()

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope and the other
     * syncs; launches that name no dispatcher, as in loadDetailFromNet, run on
     * Dispatchers.Default.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    // Uploads a locally drafted question to the endpoint matching its category.
    private fun commitDraftQuestion(context: Context, bean: DraftQuestionBean) {
        // The coroutine runs on Main, so listener calls here are made directly, while the database
        // deletes below switch to IO.
        scope.launch(Dispatchers.Main) {
            try {
                val bodyJson = bean.convertJson()
                val body = RequestBody.create(
                    "application/json;charset=UTF-8".toMediaTypeOrNull(),
                    bodyJson
                )
                // GCJC and any unrecognised category both go to addProjectProblem.
                val response = when (bean.category) {
                    QcCategory.JGJC.code -> {
                        L.i("问题数据$bodyJson")
                        DataManager.getInstance(context).addJgjcProjectProblem(body)
                    }
                    QcCategory.ZSJC.code -> {
                        DataManager.getInstance(context).addZsjcProjectProblem(body)
                    }
                    QcCategory.GCJC.code -> {
                        DataManager.getInstance(context).addProjectProblem(body)
                    }
                    else -> DataManager.getInstance(context).addProjectProblem(body)
                }
                // Only a "0000" code counts as success; any other code is logged and reported
                // through onFailed.
                if (response.code == "0000") {
                    // Both the draft row and any question row stored under this id are removed
                    // before the server copy is loaded.
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getInstance(context).draftQuestionDao()
                            .deleteById(bean.questionId)
                        DatabaseProvider.getInstance(context).questionDao()
                            .deleteByQuestionId(bean.questionId)
                    }
                    // The response body is passed as the id for the detail request, while the
                    // local questionId stays the key for the listener lookup.
                    response.body?.let { loadDetailFromNet(context, it, bean.questionId) }
                } else {
                    L.i("同步失败：${response.message}")
                    syncListeners[bean.questionId]?.onFailed()
                }
            } catch (e: Exception) {
                // Any thrown exception from building the body, the request or the deletes ends in
                // onFailed.
                syncListeners[bean.questionId]?.onFailed()
            }
        }
    }

    // Fetches the server copy of a question and replaces the local records with it.
    private fun loadDetailFromNet(context: Context, id: Long, questionId: Long) {
        // Runs on Default, so the DAO calls below run off the main thread and every listener call
        // is posted back to Main.
        scope.launch {
            try {
                val detailResponse = DataManager.getInstance(context).getTkTicketDetails(id)
                // A missing body ends the load here and is reported as a failure.
                val detail = detailResponse.body ?: run {
                    scope.launch(Dispatchers.Main) { syncListeners[questionId]?.onFailed() }
                    return@launch
                }

                preloadDetailImages(context, detail)

                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                // Category is fixed to JGJC and type to 0, so a later sync of this row takes the
                // modification branch in sync (type != 1). Timestamps are formatted from the
                // detail's values, and a formatting failure leaves an empty string.
                val bean = QuestionBean(
                    admin = SPHelper.getSP().userName ?: "",
                    creator = detail.createUser,
                    processorCode = detail.processorCode,
                    reProcessorCode = detail.reProcessorCode,
                    projcode = ProjectFactory.currentProjectBean?.proStageCode ?: "",
                    category = QcCategory.JGJC.code,
                    createTime = try { sdf.format(Date(detail.createTime)) } catch (e: Exception) { "" },
                    updateTime = try { sdf.format(Date(detail.updateTime)) } catch (e: Exception) { "" },
                    lastUpdateTime = detail.lastUpdateTime,
                    images = detail.ticketImg,
                    roomLabel = detail.roomName,
                    testItemsLabel = detail.checkItemName,
                    level = detail.importance,
                    type = 0,
                    status = detail.localStatus,
                    questionId = detail.id
                )

                // Each record is deleted before insert so only the server version remains for this
                // id; syncEnable is cleared before the question row is written.
                try {
                    val questionDao = DatabaseProvider.getInstance(context).questionDao()
                    questionDao.deleteById(detail.id)
                    bean.syncEnable = false
                    questionDao.insert(bean)
                    DatabaseProvider.getInstance(context).questionDetailDao().deleteById(detail.id)
                    DatabaseProvider.getInstance(context).questionDetailDao().insert(detail)

                    // Success is reported only after both the question row and the detail row are
                    // written; a failure in any DAO call reports onFailed instead.
                    scope.launch(Dispatchers.Main) {
                        syncListeners[questionId]?.onSuccess()
                    }
                } catch (e: Exception) {
                    scope.launch(Dispatchers.Main) {
                        syncListeners[questionId]?.onFailed()
                    }
                }
            } catch (e: Exception) {
                // This catch covers the detail request and building the QuestionBean.
                scope.launch(Dispatchers.Main) {
                    syncListeners[questionId]?.onFailed()
                }
            }
        }
    }

    /**
     * Starts loading every image URL in the detail through GlideImageLoader: the check image, the
     * ticket images and each log's handling images. A null check image, ticket image list or log
     * list is skipped.
     */
    private fun preloadDetailImages(context: Context, detail: QuestionDetail) {
        detail.checkDetails?.checkImageUrl?.let {
            GlideImageLoader.preloadImage(context, it)
        }
        detail.ticketImg?.forEach {
            GlideImageLoader.preloadImage(context, it)
        }
        detail.ticketLogs?.forEach {
            it.dealImgs.forEach { url -> GlideImageLoader.preloadImage(context, url) }
        }
    }

    /**
     * Sends the chosen processor for the question. A ModifyBean without peopleBean fails at once
     * with no request made. On success the modify, question and detail rows are deleted and no
     * server reload follows, unlike the other paths.
     */
    private fun reDispatch(context: Context, bean: ModifyBean) {
        scope.launch(Dispatchers.Main) {
            try {
                val person = bean.peopleBean
                if (person == null) {
                    syncListeners[bean.questionId]?.onFailed()
                    return@launch
                }
                val jsonObject = JsonObject()
                jsonObject.addProperty("id", bean.questionId)
                jsonObject.addProperty("processorId", person.userId)
                jsonObject.addProperty("processorName", person.realName)
                jsonObject.addProperty("processorCode", person.userCode)
                val body = RequestBody.create(
                    "application/json;charset=UTF-8".toMediaTypeOrNull(),
                    jsonObject.toString()
                )
                val response = DataManager.getInstance(context).reDispatchJgjcTicket(body)
                if (response.code == "0000") {
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getInstance(context).modifyDao().deleteById(bean.id)
                        DatabaseProvider.getInstance(context).questionDao()
                            .deleteByQuestionId(bean.questionId)
                        DatabaseProvider.getInstance(context).questionDetailDao()
                            .deleteById(bean.questionId)
                    }
                    // Already on Main here; launching again posts the callback to run after this
                    // coroutine's current step.
                    scope.launch(Dispatchers.Main) {
                        syncListeners[bean.questionId]?.onSuccess()
                    }
                } else {
                    scope.launch(Dispatchers.Main) {
                        syncListeners[bean.questionId]?.onFailed()
                    }
                }
            } catch (e: Exception) {
                L.i("reDispatch:$e")
                scope.launch(Dispatchers.Main) {
                    syncListeners[bean.questionId]?.onFailed()
                }
            }
        }
    }

    // Submits a handling step; the endpoint depends on the modify type.
    private fun syncHandleQuestion(context: Context, bean: ModifyBean) {
        scope.launch(Dispatchers.Main) {
            try {
                val jsonObject = JsonObject()
                jsonObject.addProperty("id", bean.questionId)
                jsonObject.addProperty("content", bean.content)
                // Null images produce an empty "imageUrls" array rather than a missing field.
                val arr = JsonArray()
                bean.images?.forEach {
                    arr.add(it)
                }
                jsonObject.add("imageUrls", arr)
                val body = RequestBody.create(
                    "application/json;charset=UTF-8".toMediaTypeOrNull(),
                    jsonObject.toString()
                )
                // Any type other than 3, 5 or 6 falls to unNormalShutdownJgjcTicket; for example
                // type 4 goes there.
                val response = when (bean.type) {
                    3 -> {
                        DataManager.getInstance(context).doJgjcProblem(body)
                    }
                    5 -> {
                        DataManager.getInstance(context).reHandleJgjcProblem(body)
                    }
                    6 -> {
                        DataManager.getInstance(context).normalShutdownJgjcTicket(body)
                    }
                    else -> {
                        DataManager.getInstance(context).unNormalShutdownJgjcTicket(body)
                    }
                }
                if (response.code == "0000") {
                    // The question row and modify row are removed first, then the detail is
                    // reloaded with questionId as both the request id and the listener key.
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getInstance(context).questionDao()
                            .deleteByQuestionId(bean.questionId)
                        DatabaseProvider.getInstance(context).modifyDao().deleteById(bean.id)
                    }
                    loadDetailFromNet(context, bean.questionId, bean.questionId)
                } else {
                    syncListeners[bean.questionId]?.onFailed()
                }
            } catch (e: Exception) {
                syncListeners[bean.questionId]?.onFailed()
            }
        }
    }

    /**
     * Reports whether a callback is registered for the id.
     */
    fun hasSyncListener(questionId: Long): Boolean {
        return syncListeners.containsKey(questionId)
    }

    /**
     * Registering again for the same id replaces the previous callback, so each question has at
     * most one listener.
     */
    fun addSyncListener(questionId: Long, syncListener: SyncCallback) {
        syncListeners[questionId] = syncListener
    }

    /**
     * After clearing, callbacks from running syncs find no listener and are dropped by the safe
     * calls.
     */
    fun clearSyncListeners() {
        syncListeners.clear()
    }

    // Type 1 is a new draft question; any other type is a pending modification.
    fun sync(context: Context, bean: QuestionBean) {
        scope.launch(Dispatchers.Main) {
            // OssUploader is initialised before either branch can start an image upload.
            OssUploader.init(context)
            if (bean.type != 1) {
                val modifyBean = withContext(Dispatchers.IO) {
                    // The modification is looked up by the current user name, or "" when none is
                    // stored, together with the question id. If no record is found, nothing is
                    // synced and no listener is called.
                    val userName = SPHelper.getSP().userName ?: ""
                    DatabaseProvider.getInstance(context).modifyDao()
                        .getByUserAndQuestion(userName, bean.questionId)
                }
                modifyBean?.let { syncModifyQuestion(context, it) }
            } else {
                val draftQuestionBean = withContext(Dispatchers.IO) {
                    DatabaseProvider.getInstance(context).draftQuestionDao()
                        .getById(bean.questionId)
                }
                draftQuestionBean?.let { syncDraftQuestion(context, it) }
            }
        }
    }

    /**
     * Uploads the draft's images first. onSuccess replaces the bean's image list with the returned
     * URLs before commitDraftQuestion sends it. Progress and failure are forwarded to the listener
     * on Main.
     */
    fun syncDraftQuestion(context: Context, questionBean: DraftQuestionBean) {
        val imageSyncTask = ImageSyncTask()
        imageSyncTask.startSync(questionBean.images, object : ImageSyncListener {
            override fun onProgress(currentPosition: Long, totalCount: Long) {
                L.i("onProgress:$currentPosition/$totalCount")
                scope.launch(Dispatchers.Main) {
                    syncListeners[questionBean.questionId]?.onProgress(currentPosition, totalCount)
                }
            }

            override fun onFailed() {
                scope.launch(Dispatchers.Main) {
                    syncListeners[questionBean.questionId]?.onFailed()
                }
            }

            override fun onSuccess(urls: List<String>) {
                questionBean.images = urls.toMutableList()
                commitDraftQuestion(context, questionBean)
            }
        })
    }

    // Type 2 is a re-dispatch and carries no images to upload.
    fun syncModifyQuestion(context: Context, modifyBean: ModifyBean) {
        // Type 2 goes to reDispatch.
        if (modifyBean.type == 2) {
            reDispatch(context, modifyBean)
            return
        }
        // The task is created before the empty check but used only when there are images to
        // upload.
        val imageSyncTask = ImageSyncTask()
        // For types other than 2, a modification without images (a stored empty list reads back
        // as empty) is submitted directly, with an empty image list.
        val images = modifyBean.images
        if (images.isNullOrEmpty()) {
            syncHandleQuestion(context, modifyBean)
            return
        }
        imageSyncTask.startSync(images, object : ImageSyncListener {
            override fun onProgress(currentPosition: Long, totalCount: Long) {
                L.i("onProgress:$currentPosition/$totalCount")
                scope.launch(Dispatchers.Main) {
                    syncListeners[modifyBean.questionId]?.onProgress(currentPosition, totalCount)
                }
            }

            override fun onFailed() {
                scope.launch(Dispatchers.Main) {
                    syncListeners[modifyBean.questionId]?.onFailed()
                }
            }

            override fun onSuccess(urls: List<String>) {
                // The uploaded URLs replace the stored image list, so syncHandleQuestion sends
                // them as "imageUrls".
                modifyBean.images = urls
                syncHandleQuestion(context, modifyBean)
            }
        })
    }

    /**
     * Removes only this id's callback; syncs already running for it continue but report to no one.
     */
    fun removeSyncListener(questionId: Long) {
        syncListeners.remove(questionId)
    }
}
