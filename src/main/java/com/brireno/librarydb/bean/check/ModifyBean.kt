/*
 * Carries one modification entry for a question, with optional images and content, plus project,
 * category, type and handler.
 */
package com.brireno.librarydb.bean.check

import com.brireno.librarydb.bean.batches.TestPeopleBean

data class ModifyBean(
    var images: List<String>? ,
    //内容
    val content: String?,
    //项目code
    val projcode: String,
    //专业
    val category: String,
    //类型
    val type: Int,
    //处理人
    val peopleBean: TestPeopleBean?,
    //问题id
    val questionId: Long,
    //整改人
    val userName: String,
    val id: Long = 0
){
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var clientId :String = ""
}
