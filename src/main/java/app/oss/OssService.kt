/*
 * Retrofit interface declaring the GET request that returns the OSS token wrapped in
 * ResponseModel.
 */
package app.oss

import cn.brireno.librarycommon.beans.OssBean
import cn.brireno.librarycommon.net.ResponseModel
import retrofit2.http.GET

interface OssService {


    @GET("pdp/portal/jxOssToken")
    suspend fun getOssToken(): ResponseModel<OssBean>


}
