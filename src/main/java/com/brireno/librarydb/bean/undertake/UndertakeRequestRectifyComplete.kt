package com.brireno.librarydb.bean.undertake

/**
 * 请求提交整改完成
 */
data class  UndertakeRequestRectifyComplete(
        val id: String,
        val content: String = "",
        var imgs: MutableList<String>? = null,
        val addTime: String
)
