/*
 * Uploads locally stored quality-check questions to the server and refreshes the local database
 * afterwards. sync reads either a draft (type 1) or the current user's pending modification from
 * the database. Drafts and most modifications upload their images through ImageSyncTask, and the
 * listener then posts JSON to an endpoint chosen by category or type; type 2 modifications skip
 * images and go to a re-dispatch call. On a "0000" response the local rows are deleted and, except
 * for re-dispatch, the server detail is fetched and saved again. Progress and results reach the
 * SyncCallback registered under the question id, so callers register before calling sync.
 */
package app.ui.check

import android.content.Context
import analysis.DatabaseProvider
import app.data.DataManager
import app.support.ImageSyncTask
import listener.ImageSyncListener
import upload.OssUploader
import callback.SyncCallback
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
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 日常质量检查同步管理
 */
object QuestionSyncManager {

    /**
     * One callback per question id; registering again for the same id replaces the earlier
     * callback.
     */
    private val syncListeners = HashMap<Long, SyncCallback>()

    /**
     * SupervisorJob keeps one failed sync coroutine from cancelling the others; the scope belongs
     * to the object and no method here cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * 检查同步标识
     */
    fun hasSyncListener(questionId: Long) = syncListeners.contains(questionId)

    /**
     * 注册同步回调
     */
    fun registerSyncListener(questionId: Long, syncListener: SyncCallback) {
        this.syncListeners[questionId] = syncListener
    }

    /**
     * 清除同步回调
     */
    fun clearSyncListeners() {
        this.syncListeners.clear()
    }

    /**
     * Every callback lookup happens inside a launched block when it runs, so removing the id here
     * also silences callbacks that are already queued for it.
     */
    fun removeSyncListener(questionId: Long) {
        this.syncListeners.remove(questionId)
    }

    /**
     * 同步问题
     */
    fun sync(context: Context, bean: QuestionBean) {
        // Runs on Main and moves only the database reads to IO; OssUploader is initialised with
        // the context before either branch starts.
        scope.launch(Dispatchers.Main) {
            OssUploader.init(context)
            // Type 1 loads a draft by question id; any other type loads the modification row for
            // the current user and question. If no row is found, the let block is skipped and no
            // callback fires.
            if (bean.type != 1) {
                //同步更改问题
                withContext(Dispatchers.IO) {
                    // A null user name is replaced by an empty string, so the lookup still runs
                    // with that key.
                    DatabaseProvider.getInstance(context).modifyDao().getByUserAndQuestion(SPHelper.getSP().userName
                            ?: "", bean.questionId)
                }?.let {
                    syncModifyQuestion(context, it)
                }
            } else {
                withContext(Dispatchers.IO) {
                    //同步新增质量检查问题
                    DatabaseProvider.getInstance(context).draftQuestionDao().getById(bean.questionId)
                }?.let {
                    syncQuestion(context, it)
                }
            }
        }
    }

    /**
     * 同步问题
     */
    fun syncQuestion(context: Context, questionBean: DraftQuestionBean) {
        // Image upload runs first; SyncQuestionListener continues with the server commit only
        // after onSuccess.
        ImageSyncTask().startSync(questionBean.images, SyncQuestionListener(questionBean, context))
    }

    /**
     * 同步更改问题
     */
    fun syncModifyQuestion(context: Context, modifyBean: ModifyBean) {
        // Type 2 goes to re-dispatch, which sends the new processor and no images; every other
        // type needs a non-null images list here.
        if (modifyBean.type == 2) {
            launchReDispatch(context, modifyBean)
        } else {
            ImageSyncTask().startSync(modifyBean.images!!, SyncModifyQuestionListener(modifyBean, context))
        }
    }

    /**
     * Links the image upload result to the draft commit; the uploaded URLs replace the local image
     * list so that convertJson sends them.
     */
    class SyncQuestionListener(private val bean: DraftQuestionBean, private val context: Context) : ImageSyncListener {
        override fun onSuccess(urls: List<String>) {
            bean.images = urls.toMutableList()
            launchCommitDraft(context, bean)
        }

        /**
         * Failure is posted to Main so the registered callback always runs on the main thread.
         */
        override fun onFailed() {
            scope.launch(Dispatchers.Main) {
                syncListeners[bean.questionId]?.onFailed()
            }
        }

        /**
         * The log line runs on whatever thread ImageSyncTask reports from; only the callback is
         * moved to Main.
         */
        override fun onProgress(downloaded: Long, total: Long) {
            L.i("onProgress:$downloaded/$total")
            scope.launch(Dispatchers.Main) {
                syncListeners[bean.questionId]?.onProgress(downloaded, total)
            }
        }
    }

    /**
     * Same bridge for modifications; the uploaded URLs become the imageUrls array built in
     * launchSyncHandleQuestion.
     */
    class SyncModifyQuestionListener(private val bean: ModifyBean, private val context: Context) : ImageSyncListener {
        override fun onSuccess(urls: List<String>) {
            bean.images = urls
            launchSyncHandleQuestion(context, bean)
        }

        override fun onFailed() {
            scope.launch(Dispatchers.Main) {
                syncListeners[bean.questionId]?.onFailed()
            }
        }

        override fun onProgress(downloaded: Long, total: Long) {
            L.i("onProgress:$downloaded/$total")
            scope.launch(Dispatchers.Main) {
                syncListeners[bean.questionId]?.onProgress(downloaded, total)
            }
        }

    }


    /**
     * 提交未完成质量检查问题
     */
    private fun launchCommitDraft(context: Context, bean: DraftQuestionBean) {
        scope.launch(Dispatchers.Main) {
            try {
                //提交服务器
                val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), bean.convertJson())
                val api = DataManager.getInstance(context)
                // Category picks the endpoint; an unknown category falls back to the same endpoint
                // as GCJC.
                val response = when (bean.category) {
                    QcCategory.GCJC.code -> { //工程检查
                        api.addProjectProblem(body)
                    }
                    QcCategory.JGJC.code -> {
                        api.addJgjcProjectProblem(body)
                    }
                    QcCategory.ZSJC.code -> {
                        api.addZsjcProjectProblem(body)
                    }
                    else -> {
                        api.addProjectProblem(body)
                    }
                }
                // "0000" is the only response code treated as success; anything else is reported
                // as failure with the server message logged.
                if (response.code == "0000") {
                    withContext(Dispatchers.IO) {
                        // The draft and its cached summary row are removed before the server copy
                        // is fetched to replace them.
                        DatabaseProvider.getInstance(context).draftQuestionDao().deleteById(bean.questionId)
                        DatabaseProvider.getInstance(context).questionDao().deleteByQuestionId(bean.questionId)
                    }

                    // The response body is taken as the new ticket id. A null body skips the
                    // detail reload, and a body of another type throws and is reported as failure
                    // by the catch.
                    val ticketId = response.body as Long?
                    if (ticketId != null) {
                        // The detail is fetched by the server ticket id, but the callback is still
                        // found by the local question id.
                        loadDetailFromNet(context, ticketId, bean.questionId)
                    }
                } else {
                    //同步失败
                    L.i("同步失败：${response.message}")
                    syncListeners[bean.questionId]?.onFailed()
                }
            } catch (e: Exception) {
                //同步失败
                syncListeners[bean.questionId]?.onFailed()
            }
        }
    }

    /**
     * 同步更改的质量检查问题
     */
    private fun launchSyncHandleQuestion(context: Context, bean: ModifyBean) {
        scope.launch(Dispatchers.Main) {
            try {
                // Builds {"id": questionId, "content": ..., "imageUrls": [...]}; a null images
                // list gives an empty array.
                val jsonBuilder = JsonObject()
                jsonBuilder.addProperty("id", bean.questionId)
                jsonBuilder.addProperty("content", bean.content)
                val array = JsonArray()
                bean.images?.forEach {
                    array.add(it)
                }
                jsonBuilder.add("imageUrls", array)
                val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), jsonBuilder.toString())
                val api = DataManager.getInstance(context)
                // syncModifyQuestion sends type 2 to launchReDispatch, so case 2 here is reached
                // only through other callers; types other than 3, 5 and 6 use the same call as 2.
                val model = when (bean.type) {
                    //质量检查更改情况
                    2 -> {//重新处理质量问题不走这个
                        api.unNormalShutdownTicket(body)
                    }
                    3 -> {
                        api.doTicketProblem(body)
                    }
                    5 -> {
                        api.reHandleFunctionCheckTicket(body)
                    }
                    6 -> {
                        api.normalShutdownTicket(body)
                    }
                    else -> {
                        api.unNormalShutdownTicket(body)
                    }
                }
                if (model.code == "0000") {
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getInstance(context).questionDao().deleteByQuestionId(bean.questionId)
                        // The modification row is deleted by its own id, which is separate from
                        // questionId.
                        DatabaseProvider.getInstance(context).modifyDao().deleteById(bean.id)
                    }
                    // For a modification, the question id is also the ticket id used to fetch the
                    // detail.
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
     * 从网络加载问题详情
     */
    private fun loadDetailFromNet(context: Context, ticketId: Long, questionId: Long) {
        // No dispatcher is given, so this runs on the scope's Default dispatcher; that is why the
        // database calls below need no withContext.
        scope.launch {
            try {
                val data = DataManager.getInstance(context).getTkTicketDetails(ticketId).body
                if (data != null) {
                    val question = data
                    // Images are queued in Glide before the detail is saved.
                    preloadImages(context, question)
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    //重新保存到数据库
                    val localStatus = question.localStatus
                    // The times are read as epoch milliseconds; any formatting error gives an
                    // empty string instead of failing the whole reload.
                    val createDate = try {
                        dateFormat.format(Date(question.createTime))
                    } catch (e: Exception) {
                        ""
                    }
                    val updateDate = try {
                        dateFormat.format(Date(question.updateTime))
                    } catch (e: Exception) {
                        ""
                    }

                    // Builds the summary row from the server detail, using the current user and
                    // the current project's stage code, or an empty string when there is no
                    // project. The row is marked with syncEnable false.
                    val questionBean = QuestionBean(SPHelper.getSP().userName ?: "",
                            question.createUser,
                            question.processorCode,
                            question.reProcessorCode,
                            ProjectFactory.currentProjectBean?.proStageCode?:"",
                            question.category, updateDate, createDate,
                            question.lastUpdateTime,
                            question.ticketImg, question.roomName, question.checkItemName, question.importance, 0, localStatus,
                            question.id).apply {
                        this.syncEnable = false
                    }
                    // Delete followed by insert replaces any existing row with the same id in both
                    // tables.
                    DatabaseProvider.getInstance(context).questionDao().deleteById(question.id)
                    DatabaseProvider.getInstance(context).questionDao().insert(questionBean)
                    DatabaseProvider.getInstance(context).questionDetailDao().deleteById(question.id)
                    DatabaseProvider.getInstance(context).questionDetailDao().insert(question)
                    //同步完成
                    scope.launch(Dispatchers.Main) {
                        syncListeners[questionId]?.onSuccess()
                    }
                } else {
                    scope.launch(Dispatchers.Main) {
                        syncListeners[questionId]?.onFailed()
                    }
                }
            } catch (e: Exception) {
                scope.launch(Dispatchers.Main) {
                    syncListeners[questionId]?.onFailed()
                }
            }
        }
    }

    /**
     * Preloads the check detail image, every ticket image and every handling-log image; the check
     * detail and list fields are skipped when null.
     */
    private fun preloadImages(context: Context, question: QuestionDetail) {
        question.checkDetails?.checkImageUrl?.apply {
            GlideImageLoader.preloadImage(context, this)
        }
        question.ticketImg?.forEach {
            GlideImageLoader.preloadImage(context, it)
        }
        question.ticketLogs?.forEach {
            it.dealImgs.forEach { url ->
                GlideImageLoader.preloadImage(context, url)
            }
        }
    }


    /**
     * Reassigns the ticket to the processor in peopleBean; without a processor the sync fails at
     * once and nothing is sent.
     */
    private fun launchReDispatch(context: Context, bean: ModifyBean) {
        scope.launch(Dispatchers.Main) {
            try {
                val peopleBean = bean.peopleBean
                if (peopleBean == null) {
                    syncListeners[bean.questionId]?.onFailed()
                    return@launch
                }
                // Body shape: {"id": questionId, "processorId", "processorName", "processorCode"},
                // taken from the chosen person.
                val jsonBuilder = JsonObject()
                jsonBuilder.addProperty("id", bean.questionId)
                jsonBuilder.addProperty("processorId", peopleBean.userId)
                jsonBuilder.addProperty("processorName", peopleBean.realName)
                jsonBuilder.addProperty("processorCode", peopleBean.userCode)
                val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), jsonBuilder.toString())

                //提交服务器
                val model = DataManager.getInstance(context).reDispatchTicket(body)
                // On success the modification, summary and detail rows are all removed locally,
                // and no detail is fetched back.
                if (model.code == "0000") {
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getInstance(context).modifyDao().deleteById(bean.id)
                        DatabaseProvider.getInstance(context).questionDao().deleteByQuestionId(bean.questionId)
                        DatabaseProvider.getInstance(context).questionDetailDao().deleteById(bean.questionId)
                    }
                    // This coroutine is already on Main, so this launch only queues the callback
                    // to run after the current block finishes.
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

}
