package com.brireno.librarydb.bean.undertake

import java.util.ArrayList

/**
 * Each instance gets its own new attachments list, so adding to one never changes another.
 */
data class UndertakeRequestModifyCheckItem(
        /*            roomRelationCheckId	题目id
            qualifiedStatus	合格与否
            attachments	图片或视频，非必填项
            content	整改描述*/
        val roomRelationCheckId: Long,
        val qualifiedStatus:Int,
        var attachments:MutableList<String> = ArrayList<String>(),
        val content:String = ""
)
