package com.brireno.librarydb.bean.template

/**验收流程
@userId  用户id
@userName  用户name
@type  验收阶段类型
@typeName 验收阶段name
@status  验收状态
 **/
data class TemplateStep(
    val flow: Flow?, // 流程类型
    val userId: String,
    val userName: String,
    val type: Int,
    val typeName: String,
    var status: Int,
    var position: Int = 0//当前position
)
