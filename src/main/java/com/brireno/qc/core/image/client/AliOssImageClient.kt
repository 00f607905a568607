/*
 * Uploads local image files to OSS storage and reports each result, and then the path-to-url list,
 * through a TaskCallback. uploadImages resets the shared state (images, callback, urls, requests,
 * cancelled) and starts OSS initialisation in a main-thread coroutine. Once a client is obtained,
 * startUploads issues one asynchronous put per path. Each put is retried once. Results are
 * recorded in urls, and when as many paths as images are recorded, onFinish gets the urls in input
 * order. The cancelled flag, set by deleteUploadedObjects, silences later callbacks.
 */
package com.brireno.qc.core.image.client

import android.content.Context
import callbacks.TaskCallback
import cn.brireno.librarycommon.utils.L
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import upload.ImageClient
import upload.OssConfig

class AliOssImageClient(private val context: Context) : ImageClient, CoroutineScope {
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private var ossClient: OSSClient? = null
    private var cancelled = false

    private var callback: TaskCallback? = null
    private var images: List<String>? = null
    private var retryEnabled = true

    //图片的本地路径和线上的路径对应
    private var urls = HashMap<String, String>()

    private var requests: MutableList<PutObjectRequest> = ArrayList()

    /**
     * retry is true only on the first attempt; the failure handler calls back with false, so each
     * path gets at most two puts.
     */
    private fun uploadImage(filePath: String, retry: Boolean = true) {
        val bucketName = OssConfig.bucketName()
        // The key is the millisecond time followed by a random number wide enough that keys made
        // in the same millisecond stay distinct, e.g. 1234567890123 and 42 give
        // "...Question/123456789012342.jpg".
        val objectKey =
            "AcmeQcApp/android/Question/" + System.currentTimeMillis() + Random.nextInt(
                Int.MAX_VALUE
            ) + ".jpg"
        val objectUrl = OssConfig.objectUrl(objectKey)
        val put = PutObjectRequest(bucketName, objectKey, filePath)
        // Every put, including retries, is recorded so that deleteUploadedObjects can list its key
        // for deletion.
        synchronized(requests) { requests.add(put) }
        ossClient?.asyncPutObject(put,
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    if (cancelled) {
                        return
                    }
                    callback?.onSuccess(filePath, objectUrl)
                    notifyIfComplete(filePath, objectUrl)
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    if (retry && !cancelled) {
                        uploadImage(filePath, false)
                        return
                    }
                    if (cancelled) {
                        return
                    }
                    callback?.onFailure(filePath, objectUrl)

                    // With retryEnabled, a path that fails twice cancels the whole set: objects
                    // already put are deleted and the caller gets onCancel. Otherwise the path is
                    // recorded with an empty url so the set can still finish.
                    if (retryEnabled) {
                        //图片上传出现错误，删除已经上传成功的
                        deleteUploadedObjects()
                        callback?.onCancel()
                    } else {
                        notifyIfComplete(filePath, "")
                    }
                }
            })
    }

    /**
     * Sets cancelled before collecting keys so that callbacks arriving after this point report
     * nothing; the bucket name is taken from the first recorded request.
     */
    private fun deleteUploadedObjects() {
        cancelled = true
        try {
            val objects = ArrayList<String>()
            var bucketName: String? = null
            synchronized(requests) { requests.toList() }.forEach {
                if (bucketName.isNullOrEmpty()) {
                    bucketName = it.bucketName
                }
                L.i("bucketName:${it.bucketName},objectKey:${it.objectKey}")
                objects.add(it.objectKey)
            }
            val multipleObjectRequest =
                DeleteMultipleObjectRequest(bucketName, objects, false)
            // Deletion is asynchronous and has no callback, so its outcome is not observed.
            ossClient?.asyncDeleteMultipleObject(multipleObjectRequest, null)
        } catch (e: Exception) {

        }
    }

    /**
     * If init fails, the client is dropped and the caller gets onCancel; if it succeeds, the new
     * client is stored and the uploads start.
     */
    private fun initAliOss() {
        launch {
            OssConfig.initOss(context, {
                ossClient = null
                callback?.onCancel()
            }, {
                ossClient = it
                startUploads()
            })
        }
    }

    private fun notifyIfComplete(filePath: String, url: String) {
        // The uploads end on the storage client's threads, at times together, so the path's url
        // is added and counted under one lock: only the last one to end sees the set complete.
        val size = synchronized(urls) { urls[filePath] = url; urls.size }
        if (cancelled) {
            return
        }
        // For example, three images with two recorded give size 2, so nothing is sent. The third
        // result brings size to 3, and onFinish gets the urls in images order, with empty strings
        // for failed paths.
        if (images != null && images!!.size == size) {
            val temps = ArrayList<String>()
            images?.forEach {
                val url = urls[it] ?: ""
                temps.add(url)
            }
            callback?.onFinish(images!!, temps)
        }
    }

    override fun cancel() {
        // The callback is cleared first so the caller receives no further events; cancelling the
        // scope's jobs stops a pending init and leaves the client able to upload again.
        this.callback = null
        deleteUploadedObjects()
        scope.coroutineContext.cancelChildren()
    }

    override fun uploadImages(images: List<String>, callback: TaskCallback, retry: Boolean) {
        this.images = images
        this.callback = callback
        retryEnabled = retry
        cancelled = false
        // Results and requests from a previous run are cleared so that counting and deletion cover
        // only this list.
        synchronized(urls) { urls.clear() }
        synchronized(requests) { requests.clear() }
        initAliOss()
    }

    fun startUploads() {
        if (cancelled) {
            return
        }
        val cb = images
        // An empty list or a missing client reports onCancel instead of onFinish.
        if (cb.isNullOrEmpty() || ossClient == null) {
            callback?.onCancel()
            return
        }
        cb.forEach {
            uploadImage(it)
        }
    }
}
