/*
 * Holds a cached design problem entry, whose type, stage, responsible person and content are set
 * through the constructors, while id and clientId are assigned afterwards.
 */
package com.brireno.librarydb.bean.design

/**
 * 设计问题跟踪 缓存
 */
data class DesignQstAlterBean (
    var type: Int,
    var workId: String, // 工作包id
    var imgs: MutableList<String>?, // 问题图片
    var content: String, // 问题内容
    var completeDate: String, // 要求整改日期
    var dutyUserId: String, // 责任人id
    var dutyUsername: String, // 责任人姓名
    var dutyUserPosition: String, // 责任人职位
    var dutyUserCode: String, // 责任人职位code
    var stageCode: String // 状态阶段code
) {
        /**
         * Declared in the body, so id and clientId are left out of the data class equals,
         * hashCode, toString and copy.
         */
        var id: Long = 0

        var clientId: String = ""

        /**
         * Starts a blank entry for a type and stage, with every string empty and imgs as an empty
         * list rather than null.
         */
        constructor(type: Int, stageCode: String) : this(type, "", ArrayList(), "", "", "", "", "", "", stageCode)
}
