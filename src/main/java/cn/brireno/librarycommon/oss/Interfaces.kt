/*
 * Declares the Retrofit GET endpoint that returns the OSS upload configuration.
 */
package cn.brireno.librarycommon.oss

import cn.brireno.librarycommon.beans.OssBean
import cn.brireno.librarycommon.net.ResponseModel
import retrofit2.http.GET

interface Interfaces {

    @GET("pdp/portal/jxOssToken")
    suspend fun getOssConfig(): ResponseModel<OssBean>
}
