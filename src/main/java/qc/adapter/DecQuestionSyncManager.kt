/*
 * Uploads locally stored quality-check questions and pending modifications to the server, then
 * refreshes the local database from the server's copy. sync reads the stored draft or modification
 * row and routes it: drafts go through image upload to commitDraftQuestion, while modifications go
 * to reDispatch, or through optional image upload to syncHandleQuestion. Both commitDraftQuestion
 * and syncHandleQuestion end in loadDetailFromNet. Results are reported to the SyncCallback
 * registered under the question id in the shared map, posted on the main dispatcher. A listener
 * must be registered before the sync finishes to hear its outcome, because unregistered ids are
 * skipped silently.
 */
package qc.adapter

import analysis.DatabaseProvider
import android.content.Context
import app.data.DataManager
import app.support.ImageSyncTask
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.utils.QcCategory
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.brireno.librarydb.bean.check.DraftQuestionBean
import com.brireno.librarydb.bean.check.ModifyBean
import com.brireno.librarydb.bean.check.QuestionBean
import com.brireno.librarydb.bean.check.QuestionDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import listener.ImageSyncListener
import upload.OssUploader
import callback.SyncCallback
import java.text.SimpleDateFormat
import java.util.Date

object DecQuestionSyncManager {
    /**
     * SupervisorJob keeps one failed sync coroutine from cancelling the scope and the other syncs.
     * The scope is never cancelled here, so launched work outlives any screen that started it.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Maps a question id to its callback, one per id. Registering again for the same id replaces
     * the earlier callback.
     */
    private val instance = hashMapOf<Long, SyncCallback>()

    /**
     * Only reflects registration; the sync methods never add or remove entries themselves.
     */
    fun hasSyncListener(questionId: Long): Boolean = instance.containsKey(questionId)

    fun registerSyncListener(questionId: Long, syncListener: SyncCallback) {
        instance[questionId] = syncListener
    }

    /**
     * Running syncs keep going after this, but their progress and results are no longer delivered.
     */
    fun clearSyncListeners() {
        instance.clear()
    }

    /**
     * Runs on Main and moves only the database reads to IO. If no matching row is found, nothing
     * is sent and no callback fires.
     */
    fun sync(context: Context, bean: QuestionBean) {
        scope.launch(Dispatchers.Main) {
            OssUploader.init(context)
            // type 1 is a newly created question stored as a draft, other types are pending modifications
            if (bean.type != 1) {
                val modifyBean = withContext(Dispatchers.IO) {
                    // The row is keyed by the current user name, with a missing name looked up as
                    // an empty string, and by the question id.
                    DatabaseProvider.getInstance(context).modifyDao()
                        .getByUserAndQuestion(SPHelper.getSP().userName ?: "", bean.questionId)
                }
                modifyBean?.let { dispatchModify(context, it) }
            } else {
                val draftBean = withContext(Dispatchers.IO) {
                    DatabaseProvider.getInstance(context).draftQuestionDao().getById(bean.questionId)
                }
                draftBean?.let { syncQuestion(context, it) }
            }
        }
    }

    /**
     * Uploads the draft's images first and commits the question only after every upload has
     * succeeded. Failure and progress are forwarded to the listener for the draft's questionId.
     */
    fun syncQuestion(context: Context, questionBean: DraftQuestionBean) {
        ImageSyncTask().startSync(questionBean.images, object : ImageSyncListener {
            override fun onFailed() {
                scope.launch(Dispatchers.Main) {
                    instance[questionBean.questionId]?.onFailed()
                }
            }

            override fun onProgress(current: Long, total: Long) {
                L.i("onProgress:$current/$total")
                scope.launch(Dispatchers.Main) {
                    instance[questionBean.questionId]?.onProgress(current, total)
                }
            }

            override fun onSuccess(urls: List<String>) {
                // Replaces the list only on the in-memory bean, so the stored draft row keeps its
                // original image list if the commit later fails.
                questionBean.images = urls.toMutableList()
                commitDraftQuestion(context, questionBean)
            }

        })
    }

    /**
     * Routes a pending modification by its type and images. For example, type 2 goes to reDispatch
     * with no upload; type 6 with a null or empty image list goes straight to syncHandleQuestion;
     * any other type with images uploads them first.
     */
    fun dispatchModify(context: Context, modifyBean: ModifyBean) {
        // type 2 only reassigns the handler, so there are no images to upload
        if (modifyBean.type == 2) {
            reDispatch(context, modifyBean)
        } else if (modifyBean.images.isNullOrEmpty()) {
            // Without images (a normal close may have none) the handling is submitted directly.
            syncHandleQuestion(context, modifyBean)
        } else {
            // The earlier isNullOrEmpty branch guarantees the list is non-null here.
            ImageSyncTask().startSync(modifyBean.images!!, object : ImageSyncListener {
                override fun onFailed() {
                    scope.launch(Dispatchers.Main) {
                        instance[modifyBean.questionId]?.onFailed()
                    }
                }

                override fun onProgress(current: Long, total: Long) {
                    L.i("onProgress:$current/$total")
                    scope.launch(Dispatchers.Main) {
                        instance[modifyBean.questionId]?.onProgress(current, total)
                    }
                }

                override fun onSuccess(urls: List<String>) {
                    modifyBean.images = urls
                    syncHandleQuestion(context, modifyBean)
                }

            })
        }
    }

    /**
     * Picks the create endpoint from the draft's category, and any unlisted category falls back to
     * addProjectProblem. An exception from serialising or sending reports onFailed.
     */
    private fun commitDraftQuestion(context: Context, bean: DraftQuestionBean) {
        scope.launch(Dispatchers.Main) {
            try {
                val json = bean.convertJson()
                val body = RequestBody.create(
                    "application/json;charset=UTF-8".toMediaTypeOrNull(),
                    json
                )
                val model = when (bean.category) {
                    QcCategory.GCJC.code -> DataManager.getInstance(context)
                        .addProjectProblem(body)
                    QcCategory.JGJC.code -> DataManager.getInstance(context)
                        .addJgjcProjectProblem(body)
                    QcCategory.ZSJC.code -> DataManager.getInstance(context)
                        .addZsjcProjectProblem(body)
                    else -> DataManager.getInstance(context)
                        .addProjectProblem(body)
                }
                // On a "0000" response, deletes the draft and the list row for the local id, then
                // fetches the server copy. If the response carries no id, the rows are still
                // deleted but no callback fires.
                if (model.code == "0000") {
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getInstance(context).draftQuestionDao()
                            .deleteById(bean.questionId)
                        DatabaseProvider.getInstance(context).questionDao()
                            .deleteByQuestionId(bean.questionId)
                    }
                    val id = model.body
                    if (id != null) {
                        loadDetailFromNet(context, id, bean.questionId)
                    }
                } else {
                    L.i("同步失败：${model.message}")
                    instance[bean.questionId]?.onFailed()
                }
            } catch (e: Exception) {
                instance[bean.questionId]?.onFailed()
            }
        }
    }

    /**
     * detailId is the server ticket id to fetch, while questionId is only the key used to find the
     * listener. From commitDraftQuestion they differ; from syncHandleQuestion both are the same
     * questionId.
     */
    private fun loadDetailFromNet(context: Context, detailId: Long, questionId: Long) {
        scope.launch {
            try {
                val model = DataManager.getInstance(context)
                    .getTkTicketDetails(detailId)
                // A response without a body reports failure and ends this coroutine before
                // anything is written.
                val body = model.body ?: run {
                    scope.launch(Dispatchers.Main) { instance[questionId]?.onFailed() }
                    return@launch
                }
                preloadImages(context, body)
                // Each timestamp that fails to format becomes an empty string instead of aborting
                // the refresh.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val zsjcStatus = body.localStatus
                val createTime = try {
                    format.format(Date(body.createTime))
                } catch (e: Exception) {
                    ""
                }
                val updateTime = try {
                    format.format(Date(body.updateTime))
                } catch (e: Exception) {
                    ""
                }
                // Builds the list row positionally, so argument order must match the QuestionBean
                // constructor. The category is always ZSJC, even for drafts committed under GCJC
                // or JGJC, and the stage code falls back to an empty string when no current
                // project is set.
                val bean = QuestionBean(
                    SPHelper.getSP().userName ?: "",
                    body.createUser,
                    body.processorCode,
                    body.reProcessorCode,
                    ProjectFactory.currentProjectBean?.proStageCode ?: "",
                    QcCategory.ZSJC.code,
                    updateTime,
                    createTime,
                    body.lastUpdateTime,
                    body.ticketImg,
                    body.roomName,
                    body.checkItemName,
                    body.importance,
                    0,
                    zsjcStatus,
                    body.id
                )
                // Both tables are refreshed by deleting and then inserting under the server id, so
                // a repeated refresh does not leave duplicates. syncEnable is cleared before
                // insert so the stored row carries false.
                try {
                    val questionDao = DatabaseProvider.getInstance(context).questionDao()
                    questionDao.deleteById(body.id)
                    bean.syncEnable = false
                    questionDao.insert(bean)
                    val detailDao = DatabaseProvider.getInstance(context).questionDetailDao()
                    detailDao.deleteById(body.id)
                    detailDao.insert(body)
                    // Success is reported only after both rows have been written. A database
                    // exception reports failure instead.
                    scope.launch(Dispatchers.Main) {
                        instance[questionId]?.onSuccess()
                    }
                } catch (e: Exception) {
                    scope.launch(Dispatchers.Main) {
                        instance[questionId]?.onFailed()
                    }
                }
            } catch (e: Exception) {
                scope.launch(Dispatchers.Main) {
                    instance[questionId]?.onFailed()
                }
            }
        }
    }

    /**
     * Asks Glide to preload the check image, each ticket image and every log's handling images.
     * Null check details, ticket lists or logs are skipped, while each log's dealImgs is iterated
     * without a null check.
     */
    private fun preloadImages(context: Context, body: QuestionDetail) {
        val checkImg = body.checkDetails?.checkImageUrl
        checkImg?.let { GlideImageLoader.preloadImage(context, it) }
        val ticketImg = body.ticketImg
        ticketImg?.forEach { GlideImageLoader.preloadImage(context, it) }
        val logs = body.ticketLogs
        logs?.forEach {
            it.dealImgs.forEach { imgUrl ->
                GlideImageLoader.preloadImage(context, imgUrl)
            }
        }
    }

    /**
     * Sends only the new handler's id, name and code for the ticket. A modification without a
     * peopleBean fails at once without any request.
     */
    private fun reDispatch(context: Context, bean: ModifyBean) {
        scope.launch(Dispatchers.Main) {
            try {
                val peopleBean = bean.peopleBean ?: run {
                    instance[bean.questionId]?.onFailed()
                    return@launch
                }
                val json = JsonObject().apply {
                    addProperty("id", bean.questionId)
                    addProperty("processorId", peopleBean.userId)
                    addProperty("processorName", peopleBean.realName)
                    addProperty("processorCode", peopleBean.userCode)
                }.toString()
                val body = RequestBody.create(
                    "application/json;charset=UTF-8".toMediaTypeOrNull(),
                    json
                )
                val model = DataManager.getInstance(context)
                    .reDispatchZsjcTicket(body)
                if (model.code == "0000") {
                    // On success, removes the modification, list row and detail row for this
                    // question. Unlike the other paths, no fresh detail is fetched afterwards.
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getInstance(context).modifyDao().deleteById(bean.id)
                        DatabaseProvider.getInstance(context).questionDao()
                            .deleteByQuestionId(bean.questionId)
                        DatabaseProvider.getInstance(context).questionDetailDao()
                            .deleteById(bean.questionId)
                    }
                    scope.launch(Dispatchers.Main) {
                        instance[bean.questionId]?.onSuccess()
                    }
                } else {
                    scope.launch(Dispatchers.Main) {
                        instance[bean.questionId]?.onFailed()
                    }
                }
            } catch (e: Exception) {
                // Logs the exception before reporting failure, so request errors can be seen in
                // the log.
                L.i("reDispatch:$e")
                scope.launch(Dispatchers.Main) {
                    instance[bean.questionId]?.onFailed()
                }
            }
        }
    }

    /**
     * Submits the handling content and image urls, choosing the endpoint by type. For example,
     * type 3 uses doZsjcProblem, 5 uses reHandleZsjcProblem, 6 uses normalShutdownZsjcTicket, and
     * any other type, such as 4, uses unNormalShutdownZsjcTicket.
     */
    private fun syncHandleQuestion(context: Context, bean: ModifyBean) {
        scope.launch(Dispatchers.Main) {
            try {
                val json = JsonObject().apply {
                    addProperty("id", bean.questionId)
                    addProperty("content", bean.content)
                    val arrayBuilder = JsonArray()
                    // A null image list still sends "imageUrls" as an empty array.
                    bean.images?.forEach { arrayBuilder.add(it) }
                    add("imageUrls", arrayBuilder)
                }.toString()
                val body = RequestBody.create(
                    "application/json;charset=UTF-8".toMediaTypeOrNull(),
                    json
                )
                val model = when (bean.type) {
                    3 -> DataManager.getInstance(context)
                        .doZsjcProblem(body)
                    5 -> DataManager.getInstance(context)
                        .reHandleZsjcProblem(body)
                    6 -> DataManager.getInstance(context)
                        .normalShutdownZsjcTicket(body)
                    else -> DataManager.getInstance(context)
                        .unNormalShutdownZsjcTicket(body)
                }
                // After a "0000" response, drops the cached list row and the pending modification,
                // then reloads the ticket from the server. The listener's success comes from that
                // reload, not from this response.
                if (model.code == "0000") {
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getInstance(context).questionDao()
                            .deleteByQuestionId(bean.questionId)
                        DatabaseProvider.getInstance(context).modifyDao()
                            .deleteById(bean.id)
                    }
                    loadDetailFromNet(context, bean.questionId, bean.questionId)
                } else {
                    instance[bean.questionId]?.onFailed()
                }
            } catch (e: Exception) {
                instance[bean.questionId]?.onFailed()
            }
        }
    }

    /**
     * Only stops delivery for this id; an upload or request already running still completes and
     * updates the database.
     */
    fun removeSyncListener(questionId: Long) {
        instance.remove(questionId)
    }
}
