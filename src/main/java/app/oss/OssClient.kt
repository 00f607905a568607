/*
 * A singleton network client fetches the OSS token. It inherits its Retrofit setup from
 * RetrofitRequestImpl, takes its base URL from BuildConfigHelper and forwards calls to a lazily
 * created OssService proxy.
 */
package app.oss

import android.content.Context
import cn.brireno.librarycommon.beans.OssBean
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.net.RetrofitRequestImpl
import cn.brireno.librarycommon.utils.BuildConfigHelper
import cn.brireno.librarycommon.utils.SingletonHolder

class OssClient private constructor(context: Context) :
        RetrofitRequestImpl(context), OssService {

    override val url: String
        get() = BuildConfigHelper.url ?: ""

    companion object : SingletonHolder<OssClient, Context>(::OssClient)

    /**
     * Built on the first getOssToken call rather than during construction.
     */
    private val serviceLazy = lazy { createService(OssService::class.java) }

    private fun getService() = serviceLazy.value

    override suspend fun getOssToken(): ResponseModel<OssBean> {
        return getService().getOssToken()
     }
 
}
