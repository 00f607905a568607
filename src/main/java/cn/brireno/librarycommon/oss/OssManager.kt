/*
 * Uploads local files to Alibaba Cloud OSS using STS credentials fetched from the server through
 * OssDataManager. getOssClient caches one client together with the config it was built from, and
 * rebuilds both once three minutes have passed. uploadFile depends on that call having stored
 * ossConfig, because the bucket and region in it name the upload target and form the returned URL.
 * A failed upload clears the client, so the next call fetches fresh credentials.
 */
package cn.brireno.librarycommon.oss

import android.content.Context
import cn.brireno.librarycommon.beans.OssBean
import cn.brireno.librarycommon.utils.SingletonHolder
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import kotlin.random.Random

class OssManager private constructor(context: Context) {


    companion object : SingletonHolder<OssManager, Context>(::OssManager)

    private val context: Context = context.applicationContext
    private val dataManager by lazy { OssDataManager.getInstance(context.applicationContext) }
    private var ossConfig: OssBean? = null
    private var ossClient: OSSClient? = null
    private var lastUpdateTime = 0L;

    suspend fun getOssClient(): OSSClient? {
        val currentTimeMillis = System.currentTimeMillis()
        // Reuse the cached client for three minutes
        if (ossClient != null && currentTimeMillis - lastUpdateTime <= 60 * 3 * 1000) {
            return ossClient
        }
        try {
            var response = dataManager.getOssConfig()
            // Request once more when the first response is unusable
            if (response.code != "0000" || response.body == null) {
                response = dataManager.getOssConfig()
            }
            val body = response.body
            // If the retry also has no body, any earlier client is kept and returned even past its
            // three-minute window, and lastUpdateTime stays unchanged.
            body?.let {
                ossConfig = it
                val credentialProvider: OSSCredentialProvider = OSSStsTokenCredentialProvider(it.AccessKeyId, it.AccessKeySecret, it.SecurityToken)
                ossClient = OSSClient(context, it.region, credentialProvider)
                lastUpdateTime = currentTimeMillis
            }
            return ossClient
        } catch (e: Exception) {
            // Any request or parsing failure gives null instead of propagating.
            return null
        }
    }


    suspend fun isValidate(): Boolean {
        return getOssClient() != null
    }

    suspend fun uploadFile(localpath: String?): String {
        if (localpath.isNullOrBlank()) {
            return ""
        }
        val client = getOssClient()
        val currentTimeMillis = System.currentTimeMillis()
        // For example, at millis 1000 with random 7 the key ends in 10007.jpg, because the random
        // value from 0 to 99 is appended without padding.
        val objectName = "BrireNoJXNew/android/Question/$currentTimeMillis" + Random.nextInt(100) + ".jpg";
        val putObjectRequest = PutObjectRequest(ossConfig?.bucket ?: "", objectName, localpath)
        try {
            // A null client makes !! throw, and the catch turns that into an empty result.
            client!!.putObject(putObjectRequest)
        } catch (e: Exception) {
            ossClient = null
            return ""
        }
        val sb = StringBuilder()
        sb.append("http://")
        sb.append(ossConfig?.bucket).append(".")
        sb.append(ossConfig?.region).append("/")
        sb.append(objectName)
        return sb.toString()
    }

}
