/*
 * Network access for this module. It is a Retrofit-backed ApiService that forwards each call to a
 * lazily built service for the configured base URL. One shared instance holds the application
 * context.
 */
package com.brireno.moduleweb.net

import android.content.Context
import cn.brireno.librarycommon.beans.OssBean
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.net.RetrofitRequestImpl
import cn.brireno.librarycommon.utils.BuildConfigHelper

/**
 * 数据管理类
 * */
class DataManager constructor(context: Context) : RetrofitRequestImpl(context), ApiService {

    /**
     * The service is built on first use, not at construction.
     */
    private val service: ApiService by lazy {
        createService(ApiService::class.java)
    }

    override fun getUrl(): String {
        // A missing URL becomes an empty string.
        return BuildConfigHelper.getUrl() ?: ""
    }

    override suspend fun getOssInfo(): ResponseModel<OssBean> {
        return service.getOssInfo()
    }

    companion object {

        @Volatile
        private var instance: DataManager? = null

        fun getInstance(): DataManager? {
            return instance
        }

        fun setInstance(instance: DataManager?) {
            DataManager.instance = instance
        }

        fun getOrCreateInstance(context: Context): DataManager {
            return getInstance() ?: synchronized(this) {
                getInstance()
                    ?: DataManager(context.applicationContext).also {
                        setInstance(it)
                    }
            }
        }

    }

}
