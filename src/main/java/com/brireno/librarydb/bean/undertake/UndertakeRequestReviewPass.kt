package com.brireno.librarydb.bean.undertake

/**
 *  请求Json传递参数
 */
data class UndertakeRequestReviewPass(
        /**
         * orderId	String	单据Id
         * addTime	String	填写日期
         * attachments	评论附件
         * content	String	评论内容*/
        val orderId: String,
        val addTime:String,
        var attachments:MutableList<String>? = null,
        val content:String = ""

)
