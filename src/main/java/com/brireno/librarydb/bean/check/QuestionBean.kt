package com.brireno.librarydb.bean.check

/**
 * lastUpdateTimeSync is declared in the body, so equals, hashCode and copy ignore it, and every
 * copy restarts it at 0.
 */
data class QuestionBean(
    //上传人
    val admin: String,
    //创建人
    val creator: String,
    //处理人 ，用户code
    val processorCode: String,
    //复查处理人，用户code
    val reProcessorCode: String,
    //项目code
    val projcode: String,
    //专业
    val category: String,
    //更新时间
    val updateTime: String,
    //创建时间
    val createTime: String,
    //上次更新时间
    val lastUpdateTime: Long,

    //问题图片
    val images: List<String>,


    //位置标签
    val roomLabel: String,
    //标签
    val testItemsLabel: String,
   //等级
    val level: String,
    //类型
    val type: Int,
    //问题状态
    val status: Int,
    //问题id
    val questionId: Long,

    val id: Long=0,
    //是否需要同步
    var syncEnable: Boolean = false,
    //部门
    var departmentId: String ?= "",
    var departmentName: String ?= "",
){
    //上次同步时间
    var lastUpdateTimeSync = 0L

}
