/*
 * Supplies the OSS configuration through one shared instance per process. The instance creates its
 * Retrofit implementation of Interfaces lazily on first use and passes each getOssConfig call
 * through to it.
 */
package cn.brireno.librarycommon.oss

import android.content.Context
import cn.brireno.librarycommon.beans.OssBean
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.net.RetrofitRequestImpl
import cn.brireno.librarycommon.utils.BuildConfigHelper
import cn.brireno.librarycommon.utils.SingletonHolder

class OssDataManager private constructor(context: Context) : RetrofitRequestImpl(context), Interfaces {

    companion object : SingletonHolder<OssDataManager, Context>(::OssDataManager)

    private val remoteApi by lazy {
        createService(Interfaces::class.java)
    }

    override suspend fun getOssConfig(): ResponseModel<OssBean> {
        return remoteApi.getOssConfig()
    }

    /**
     * Empty when BuildConfigHelper.getUrl returns null.
     */
    override val url: String
        get() = BuildConfigHelper.getUrl() ?: ""
}
