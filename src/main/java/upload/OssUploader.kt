/*
 * Uploads local image files to an OSS bucket using temporary STS credentials. init must run first:
 * it fetches a token, builds the client and reuses it for three minutes. upload and uploadSync
 * read that shared state to name each object and to build its public URL. upload sends the file in
 * the background and reports through UploadCallback via two adapters, while uploadSync blocks and
 * throws. Each file's object name is recorded in pendingObjects when the request is made and
 * dropped once the SDK reports a result or the blocking put returns.
 */
package upload

import android.content.Context
import cn.brireno.librarycommon.beans.OssBean
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import kotlin.random.Random
import kotlin.coroutines.cancellation.CancellationException
import java.util.concurrent.ConcurrentHashMap
import app.oss.OssClient

object OssUploader {

    interface UploadCallback {
        fun onProgress(uploaded: Long, total: Long)
        fun onComplete(url: String?, success: Boolean)
    }

    /**
     * Passes the SDK's byte counts for one request to the caller and drops the request argument.
     */
    private class ProgressAdapter(
        private val callback: UploadCallback
    ) : OSSProgressCallback<PutObjectRequest> {
        override fun onProgress(
            request: PutObjectRequest?,
            currentSize: Long,
            totalSize: Long
        ) {
            callback.onProgress(currentSize, totalSize)
        }
    }

    /**
     * Reports the result of one put using the URL computed before sending, so nothing is read from
     * the SDK result.
     */
    private class CompletionAdapter(
        private val callback: UploadCallback,
        private val url: String,
        private val path: String
    ) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        override fun onFailure(
            request: PutObjectRequest?,
            clientException: ClientException?,
            serviceException: ServiceException?
        ) {
            callback.onComplete(null, false)
            pendingObjects.remove(path)
        }

        override fun onSuccess(
            request: PutObjectRequest?,
            result: PutObjectResult?
        ) {
            callback.onComplete(url, true)
            pendingObjects.remove(path)
        }
    }

    /**
     * Shared by upload and uploadSync; it is null until the first init succeeds and is replaced
     * only when a new token body arrives.
     */
    private var ossClient: OSSClient? = null
    private var ossBean: OssBean? = null // 存储OSS配置信息
    private var clientCreatedAt = 0L // 记录客户端创建时间
    /**
     * The key is the local path, so a second upload of the same file overwrites the first entry.
     */
    private val pendingObjects = ConcurrentHashMap<String, String>()

    /**
     * A client younger than 3*60*1000 = 180000 ms is reused: a call 100000 ms after creation
     * returns at once, while a call at 200000 ms fetches a fresh token.
     */
    suspend fun init(context: Context) {
        val now = System.currentTimeMillis()
        if (ossClient != null && now - clientCreatedAt < 3 * 60 * 1000) {
            return
        }
        try {
            val res = OssClient.getInstance(context)
                .getOssToken()
            // If the first answer's code is not "0000" or it has no body, the token is requested a
            // second time, and that body is used without further checks.
            var data: OssBean?
            if (res.code != "0000" || res.body == null) {
                data = OssClient.getInstance(context)
                    .getOssToken().body
            } else {
                data = res.body
            }

            // ossBean takes the result even when it is null, which makes isReady false, while the
            // previous client stays in place.
            ossBean = data
            ossBean?.let {
                val credentialProvider = OSSStsTokenCredentialProvider(
                    it.AccessKeyId,
                    it.AccessKeySecret,
                    it.SecurityToken
                )
                ossClient = OSSClient(
                    context,
                    it.region,
                    credentialProvider
                )
                clientCreatedAt = System.currentTimeMillis()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // 获取凭证或创建客户端失败时忽略
        }
    }

    /**
     * 一定要先使用完init()再用
     */
    fun upload(uploadFilePath: String, onCallbackListener: UploadCallback) {
        // Before init, the bucket falls back to an empty string.
        val bucket = ossBean?.bucket ?: ""
        // The name is the current millis followed by a random number, so 1000 and 7 give "10007"; the
        // number is wide enough that photos uploaded together in one millisecond get names of their own.
        val fileName =
            "${System.currentTimeMillis()}${Random.nextInt(Int.MAX_VALUE)}"

        val objectName = "BrireNoJXNew/android/Question/$fileName.jpg"
        // The URL is assembled from bucket, region and object name, not read from the SDK
        // response.
        val url =
            "http://" + ossBean?.bucket + "." + ossBean?.region + "/" + objectName

        val put = PutObjectRequest(bucket, objectName, uploadFilePath)
        put.progressCallback = ProgressAdapter(onCallbackListener)
        pendingObjects[uploadFilePath] = objectName
        // Without a client, the request is not sent and the upload is reported as failed.
        ossClient?.asyncPutObject(put, CompletionAdapter(onCallbackListener, url, uploadFilePath))
            ?: onCallbackListener.onComplete(null, false)
    }

    /**
     * Checks only that the configuration was loaded, not that a client exists.
     */
    fun isReady() = ossBean != null

    @Throws(ClientException::class, ServiceException::class)
    fun uploadSync(uploadFilePath: String): String {
        // Without configuration, returns an empty string and uploads nothing.
        if (ossBean == null) return ""
        val bucket = ossBean?.bucket ?: ""

        val fileName =
            "${System.currentTimeMillis()}${Random.nextInt(Int.MAX_VALUE)}"

        val objectName = "BrireNoJXNew/android/Question/$fileName.jpg"
        val url =
            "http://" + ossBean?.bucket + "." + ossBean?.region + "/" + objectName

        val put = PutObjectRequest(bucket, objectName, uploadFilePath)
        pendingObjects[uploadFilePath] = objectName
        // Blocks the calling thread until the put finishes; SDK failures propagate as the declared
        // exceptions and skip the removal below.
        ossClient?.putObject(put)
        pendingObjects.remove(uploadFilePath)
        return url
    }

}
