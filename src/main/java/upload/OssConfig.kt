package upload

import android.content.Context
import app.oss.OssClient
import cn.brireno.librarycommon.beans.OssBean
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider

/**
 * The object storage settings AliOssImageClient uploads with: the bucket, the address of an object,
 * and a client made from the storage token (the same token OssUploader uses).
 */
object OssConfig {

    private var ossBean: OssBean? = null

    fun bucketName(): String = ossBean?.bucket ?: ""

    fun objectUrl(objectKey: String): String = "http://" + ossBean?.bucket + "." + ossBean?.region + "/" + objectKey

    suspend fun initOss(context: Context, onFailed: () -> Unit, onReady: (OSSClient) -> Unit) {
        val bean = try {
            OssClient.getInstance(context).getOssToken().body
        } catch (e: Exception) {
            null
        }
        if (bean == null) {
            onFailed()
            return
        }
        ossBean = bean
        val credentialProvider = OSSStsTokenCredentialProvider(bean.AccessKeyId, bean.AccessKeySecret, bean.SecurityToken)
        onReady(OSSClient(context, bean.region, credentialProvider))
    }
}
