/*
 * Uploads queued undertake work-order actions to the server from an Android service that can be
 * both started and bound. onStartCommand and bound clients share one lazily built binder. The
 * binder runs a single lazy async sync job on a main-thread scope and moves database work and
 * requests onto the IO dispatcher. The job reads pending UndertakeSubmitData rows for the current
 * user and dispatches each row by submitType to one of four submit methods. Each submit method
 * uploads any local images to OSS, posts the request, deletes or marks the row depending on the
 * response code, and returns a small status code. The loop turns these codes into progress, abort
 * or failure-count reports through the listener.
 */
package cn.brireno.qc.ui.work.undertake

import analysis.DatabaseProvider
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.data.DataManager
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.UserUtils
import com.brireno.librarydb.bean.undertake.UndertakeRequestModifyCheckItem
import com.brireno.librarydb.bean.undertake.UndertakeRequestRectifyComplete
import com.brireno.librarydb.bean.undertake.UndertakeRequestReviewPass
import com.brireno.librarydb.bean.undertake.UndertakeRequestSubmitProblem
import com.brireno.librarydb.bean.undertake.UndertakeSubmitData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import sync.UndertakeSyncListener

class UndertakeSyncService : Service() {

    /**
     * Lazy so that the binder is built on first use, after applicationContext is available, and so
     * that onBind and onStartCommand share one instance. A listener set by a bound client
     * therefore receives progress from a sync started by onStartCommand.
     */
    private val binderLazy by lazy { UndertakeSyncBinder(applicationContext) }

    private val binder get() = binderLazy

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    /**
     * Cancels the binder's MainScope, which cancels a running sync job. After that, the binder's
     * launch calls no longer run their bodies, because the scope is cancelled.
     */
    override fun onDestroy() {
        binder.cancel()
        super.onDestroy()
    }

    /**
     * Each start request triggers a sync, but a second start while one runs is ignored by the
     * syncing flag. START_NOT_STICKY means the system does not recreate the service after killing
     * it, so an interrupted sync waits for the next explicit start.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        binder.startSync()
        return START_NOT_STICKY
    }

    /**
     * Binder that is also the coroutine scope for sync work. Its launch bodies run on the main
     * thread, where syncing and syncJob are checked and set.
     */
    class UndertakeSyncBinder(
        private val context: Context
    ) : Binder(), CoroutineScope {

        private val scope = MainScope()

        /**
         * Guards against overlapping runs. It is set inside startSyncTask's coroutine and cleared
         * when the job finishes or is stopped.
         */
        private var syncing = false
        private var syncJob: Deferred<Unit>? = null

        /**
         * Callbacks are invoked from inside the sync job's IO context, so implementations run off
         * the main thread.
         */
        private var listener: UndertakeSyncListener? = null

        /**
         * Built with LAZY start so the Deferred can be stored in syncJob before it begins;
         * startSyncTask then starts and awaits it. All work, including the submit calls and
         * listener callbacks, runs on Dispatchers.IO.
         */
        private fun buildSyncTaskAsync() = async(start = CoroutineStart.LAZY) {
            withContext(Dispatchers.IO) {
                val repository = DatabaseProvider.getInstance(context).checkItemRepository()

                // Requires a logged-in user id, and for non-PartA users a current supplier with a
                // companyId. Otherwise the task ends before any item is sent.
                val pendingList = if (UserUtils.isPartA()) {
                    val userId = UserUtils.getUserId() ?: return@withContext
                    repository.listByUser(userId)
                } else {
                    val userId = UserUtils.getUserId() ?: return@withContext
                    val companyId = UserUtils.getCurrentSupplier()?.companyId ?: return@withContext
                    repository.listByUserCompany(userId, companyId)
                }
                // A null pending list means no work. The loop is skipped and onSucceed is
                // still called.
                val count = pendingList?.size ?: 0


                // Counts items whose status code is 1, 6 or 7, plus unknown submit types and
                // thrown non-cancellation exceptions.
                var failCount = 0
                pendingList?.forEachIndexed { index, data ->
                    try {
                        listener?.onProgress(index, count)
                        // 结果个位为8或9时视为网络问题，停止本次同步
                        when (data.submitType) {
                            UndertakeSubmitData.typeAddProblem -> {
                                //提交问题
                                val result = submitProblem2Server(data)
                                // A result of 9 (offline) or 8 (image upload failed) aborts the
                                // whole run with onFailed("network_error") and no summary, and the
                                // remaining items are not attempted. Results 1, 6 and 7 only add
                                // to failCount, and the loop continues.
                                if (result % 10 != 0) {
                                    when (result % 10) {
                                        8 -> { listener?.onFailed("network_error"); return@withContext }
                                        9 -> { listener?.onFailed("network_error"); return@withContext }
                                        else -> failCount++
                                    }
                                }
                            }
                            UndertakeSubmitData.typeCheckPass -> {
                                //检查通过
                                val result = checkPass2Server(data)
                                // Adding 10 leaves the last digit unchanged for the non-negative
                                // codes returned. For example, 9 gives (9+10)%10 = 9 and 7 gives
                                // 7, so this branch reacts exactly like the one for added
                                // problems.
                                if ((result + 10) % 10 != 0) {
                                    when ((result + 10) % 10) {
                                        8 -> { listener?.onFailed("network_error"); return@withContext }
                                        9 -> { listener?.onFailed("network_error"); return@withContext }
                                        else -> failCount++
                                    }
                                }
                            }
                            UndertakeSubmitData.typeRectifyComplete -> {
                                //整改完成
                                val result = rectifyComplete2Server(data)
                                if ((result + 20) % 10 != 0) {
                                    when ((result + 20) % 10) {
                                        8 -> { listener?.onFailed("network_error"); return@withContext }
                                        9 -> { listener?.onFailed("network_error"); return@withContext }
                                        else -> failCount++
                                    }
                                }
                            }
                            UndertakeSubmitData.typeReviewPass -> {
                                //复检通过
                                val result = reviewPass2Server(data)
                                if ((result + 30) % 10 != 0) {
                                    when ((result + 30) % 10) {
                                        8 -> { listener?.onFailed("network_error"); return@withContext }
                                        9 -> { listener?.onFailed("network_error"); return@withContext }
                                        else -> failCount++
                                    }
                                }
                            }
                            else -> {
                                failCount++
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // On the JVM the coroutine CancellationException is this class, so
                        // cancelling the job stops the loop here. Other exceptions are printed,
                        // counted as a failure, and the loop goes on.
                        if (e is CancellationException) {
                            return@withContext
                        }
                        failCount++
                    }
                }
                // Reached only when no item aborted the run and the job was not cancelled.
                if (failCount > 0) {
                    listener?.onFailed("有${failCount}个工单上传失败")
                } else {
                    listener?.onSucceed()
                }
            }
        }

        /**
         * Sends one queued problem submission. A null problemRequest throws at !!, which the
         * loop's catch counts as a failure, while JSON that parses to null returns 6. On success
         * the row is deleted; on a server-side rejection the row is kept with its error response
         * and a failed status label.
         */
        private suspend fun submitProblem2Server(data: UndertakeSubmitData): Int {//0成功 1失败(可能是请求成功但返回的数据有错误) 6数据为空 7请求异常 8图片上传失败 9网络连接断开
            if (!AppUtils.isNetworkConnected(context)) {
                return 9
            }
            val repository = DatabaseProvider.getInstance(context).checkItemRepository()

            val request = GsonUtil.fromJson(data.problemRequest!!, UndertakeRequestSubmitProblem::class.java)
                ?: return 6 //数据为空

            // Local images are uploaded first, and the rewritten URL list is saved to the row
            // before the request is sent. If the request later fails, a retry reads the stored
            // URLs, and uploadPicture passes through any that start with "http" instead of
            // uploading them again.
            if (!request.imgs.isNullOrEmpty()) {
                val uploadList = uploadPicture(request.imgs)
                if (uploadList.isEmpty()) return 8//上传失败
                //更改request中的图片列表
                request.imgs = uploadList
                data.problemRequest = GsonUtil.toJson(request)
                repository.update(data)
            }

            //提交request
            val body = DataManager.createRequestBody(GsonUtil.toJson(request))
            val responseProblem = withContext(Dispatchers.IO) {
                // Timeouts, refused connections and unknown hosts become the "network_error" code,
                // which is returned as 9. Any other exception becomes a blank code, returned as 7.
                // Both are turned into a ResponseModel so the code checks below handle every
                // outcome.
                try { DataManager.getInstance(context).addCjProblem(body) } catch (e: Exception) {
                    if (e is SocketTimeoutException || e is ConnectException || e is UnknownHostException) ResponseModel("network_error", "", false, null, null) else ResponseModel("", "", false, null, null)
                }
            }
            val code = responseProblem.code
            when {
                code == "network_error" -> {//网络连接断开
                    return 9
                }
                // Either of these codes counts as accepted: the row is removed from the local
                // queue and 0 is returned.
                code == "0001" || code == "0000" -> {
                    repository.delete(data)
                }
                code.isBlank() ->  { //网络请求异常 (未知)
                    return 7
                }
                else -> {//失败 后台接口返回错误信息
                    // Parses the stored request again, which holds the uploaded URLs if images
                    // were sent, only to read isInform. An informed problem is labelled as
                    // awaiting rectification, otherwise as submitted, each with a sync-failed
                    // note.
                    val r = GsonUtil.fromJson(data.problemRequest, UndertakeRequestSubmitProblem::class.java)
                    data.problemCopy?.statusName = if (r?.isInform == true) "待整改（同步失败）" else "已提交（同步失败）"
                    data.problemRequestError = GsonUtil.toJson(responseProblem)
                    repository.update(data)
                    return 1
                }
            }
            return 0
        }

        /**
         * Same flow as submitProblem2Server for a check-pass request with attachments. The
         * differences are that "5001" also counts as accepted, and a server rejection deletes the
         * row instead of keeping it, still returning 1 so that it adds to failCount.
         */
        private suspend fun checkPass2Server(data: UndertakeSubmitData): Int {//0成功 1失败(可能是请求成功但返回的数据有错误) 6数据为空 7请求异常 8图片上传失败 9网络连接断开
            if (!AppUtils.isNetworkConnected(context)) {
                return 9
            }
            val repository = DatabaseProvider.getInstance(context).checkItemRepository()

            val request = GsonUtil.fromJson(data.problemRequest!!, UndertakeRequestModifyCheckItem::class.java)
                ?: return 6 //数据为空

            if (!request.attachments.isNullOrEmpty()) {
                val uploadList = uploadPicture(request.attachments)
                if (uploadList.isEmpty()) return 8//上传失败
                //更改request中的图片列表
                request.attachments = uploadList
                data.problemRequest = GsonUtil.toJson(request)
                repository.update(data)
            }

            //提交request
            val body = DataManager.createRequestBody(GsonUtil.toJson(request))
            val responseProblem = withContext(Dispatchers.IO) {
                try { DataManager.getInstance(context).updateQualifiedStatus(body) } catch (e: Exception) {
                    if (e is SocketTimeoutException || e is ConnectException || e is UnknownHostException) ResponseModel("network_error", "", false, null, null) else ResponseModel("", "", false, null, null) }
            }
            val code = responseProblem.code
            when {
                code == "network_error" -> {//网络连接断开
                    return 9
                }
                code == "5001" || code == "0000" -> {
                    repository.delete(data)
                }
                code.isBlank() -> {
                    return 7
                }
                else -> {//失败    后台接口返回错误信息
                    repository.delete(data)
                    return 1
                }
            }
            return 0
        }

        /**
         * Rectification-complete variant: only "0000" is accepted. A rejection keeps the row,
         * labels it as rectified with sync failed, and stores the response as JSON in
         * problemRequestError.
         */
        private suspend fun rectifyComplete2Server(data: UndertakeSubmitData): Int {//0成功 1失败(可能是请求成功但返回的数据有错误) 6数据为空 7请求异常 8图片上传失败 9网络连接断开
            if (!AppUtils.isNetworkConnected(context)) {
                return 9
            }
            val repository = DatabaseProvider.getInstance(context).checkItemRepository()

            val request = GsonUtil.fromJson(data.problemRequest!!, UndertakeRequestRectifyComplete::class.java)
                ?: return 6 //数据为空

            if (!request.imgs.isNullOrEmpty()) {
                val uploadList = uploadPicture(request.imgs!!)
                if (uploadList.isEmpty()) return 8//上传失败
                //更改request中的图片列表
                request.imgs = uploadList
                data.problemRequest = GsonUtil.toJson(request)
                repository.update(data)
            }

            //提交request
            val body = DataManager.createRequestBody(GsonUtil.toJson(request))
            val responseProblem = withContext(Dispatchers.IO) {
                try { DataManager.getInstance(context).completeMobileOrderRect(body) } catch (e: Exception) {
                    if (e is SocketTimeoutException || e is ConnectException || e is UnknownHostException) ResponseModel("network_error", "", false, null, null) else ResponseModel("", "", false, null, null) }
            }
            val code = responseProblem.code
            when {
                code == "network_error" -> {//网络连接断开
                    return 9
                }
                code == "0000" -> {
                    repository.delete(data)
                }
                code.isBlank() -> {
                    return 7
                }
                else -> {//失败    后台接口返回错误信息
                    data.problemCopy?.statusName = "已整改（同步失败）"
                    data.problemRequestError = GsonUtil.toJson(responseProblem)
                    repository.update(data)
                    return 1
                }
            }
            return 0
        }

        /**
         * Review-pass variant: "0000" and "5003" are accepted. A rejection keeps the row with a
         * passed-but-sync-failed label and the stored error response.
         */
        private suspend fun reviewPass2Server(data: UndertakeSubmitData): Int {//0成功 1失败(可能是请求成功但返回的数据有错误) 6数据为空 7请求异常 8图片上传失败 9网络连接断开
            if (!AppUtils.isNetworkConnected(context)) {
                return 9
            }
            val repository = DatabaseProvider.getInstance(context).checkItemRepository()

            val request = GsonUtil.fromJson(data.problemRequest!!, UndertakeRequestReviewPass::class.java)
                ?: return 6 //数据为空

            if (!request.attachments.isNullOrEmpty()) {
                val uploadList = uploadPicture(request.attachments!!)
                if (uploadList.isEmpty()) return 8//上传失败
                //更改request中的图片列表
                request.attachments = uploadList
                data.problemRequest = GsonUtil.toJson(request)
                repository.update(data)
            }

            //提交request
            val body = DataManager.createRequestBody(GsonUtil.toJson(request))
            val responseProblem = withContext(Dispatchers.IO) {
                try { DataManager.getInstance(context).recheckPassMobileOrder(body) } catch (e: Exception) {
                    if (e is SocketTimeoutException || e is ConnectException || e is UnknownHostException) ResponseModel("network_error", "", false, null, null) else ResponseModel("", "", false, null, null) }
            }
            val code = responseProblem.code
            when {
                code == "network_error" -> {//网络连接断开
                    return 9
                }
                code == "0000" || code == "5003" -> {
                    repository.delete(data)
                }
                code.isBlank() -> {
                    return 7
                }
                else -> {//失败    后台接口返回错误信息
                    data.problemCopy?.statusName = "已通过（同步失败）"
                    data.problemRequestError = GsonUtil.toJson(responseProblem)
                    repository.update(data)
                    return 1
                }
            }
            return 0
        }

        /**
         * May be set or cleared at any time. The running job reads the field at each callback, so
         * a new listener receives the remaining progress of a run that is already under way.
         */
        fun setListener(l: UndertakeSyncListener?) {
            listener = l
        }

        /**
         * Does nothing, and reports nothing to the listener, when the device is offline or a run
         * is already active.
         */
        fun startSyncTask() {
            launch {
                if (!AppUtils.isNetworkConnected(context)) {
                    return@launch
                }
                if (syncing) return@launch
                syncing = true

                // The new job replaces syncJob, and await suspends this main-thread coroutine
                // without blocking the thread.
                syncJob = buildSyncTaskAsync()
                syncJob?.start()
                syncJob?.await()

                // If the job was cancelled, await throws CancellationException and this line is
                // skipped, which is why stopSyncTask clears the flag itself.
                syncing = false
            }
        }

        /**
         * Clears syncing at once, so a startSyncTask call right afterwards can begin a new run
         * before the old job has finished cancelling.
         */
        fun stopSyncTask() {
            syncing = false
            // The job is captured before launching, so the coroutine cancels the run that was
            // active at the time of this call.
            val job = syncJob
            launch {
                job?.cancelAndJoin()
                // Clears syncJob only if no newer run has replaced it in the meantime, for example
                // when startSyncTask ran between this call and the end of cancelAndJoin.
                if (syncJob === job) syncJob = null
            }
        }

        /**
         * Entry point used by onStartCommand.
         */
        fun startSync() {
            startSyncTask()
        }

        override val coroutineContext: CoroutineContext
            get() = scope.coroutineContext

        /**
         * Returns the URLs in input order, or an empty list as soon as any upload yields a blank
         * URL, dropping URLs already uploaded in the same call. Callers pass only non-empty lists,
         * so an empty result always means a failed upload, which they report as status 8.
         */
        private suspend fun uploadPicture(paths: List<String>): MutableList<String> {
            val list = ArrayList<String>()
            paths.forEachIndexed { _, path ->
                val url = if (path.startsWith("http")) path else
                    withContext(Dispatchers.IO) {
                        OssManager.getInstance(context).uploadFile(path)
                    }
                if (url.isBlank() || url.isEmpty()) { //上传失败
                    return ArrayList()
                }
                list.add(url)
            }
            return list
        }
    }

}
