/*
 * Gson response envelope holding a status code, a message and a generic payload under "data".
 */
package com.brireno.moduleweb.jsbridge.beans

import com.google.gson.annotations.SerializedName

data class Result<T>(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    //成功返回参数
    @SerializedName("data")
    val data: T
)
