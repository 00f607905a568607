/*
 * Gson request envelope whose generic payload field data maps to JSON key "params".
 */
package com.brireno.moduleweb.jsbridge.beans

import com.google.gson.annotations.SerializedName

data class Request<T>(
    @SerializedName("platform")
    var platform: String,
    @SerializedName("version")
    var version: String,
    //请求参数
    @SerializedName("params")
    var data: T
)
