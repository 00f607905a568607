/*
 * Holds one check detail for a template check, with project, stage, section and status fields and
 * optional task, flow and evaluator lists. Both helpers read from the last flow whose type is 1,
 * so the creator and the points always come from the same flow. dataType is declared in the body,
 * so it is left out of equals, hashCode, toString and copy.
 */
package com.brireno.librarydb.bean.template

import androidx.room.PrimaryKey

/**
 * 模板检查明细
 */
data class TemplateCheckDetail(
        val detailId: String,
        val checkId: String,
        val checkName: String,
        val checkPathName: String?,
        val guide: String?,
        val sectionId: String,
        val sectionName: String,
        /**
         * 查项的类别 1.巡检 2.模板创建的查项 ；默认0，0代表是老版本的质量验收
         */
        val checkType: Int = 0,
        val checkDivision: Int = 1,
        val projectCode: String,
        val projectName: String,
        val stageCode: String,
        val stageName: String,
        /**
         * 标记上次更新的日期
         */
        val updateDate: Long,
        /**
         * 当前明细的状态
         */
        val status: String,
        val statusName: String,
        val tasks: List<Evaluator>? = null,
        val flows: List<Flow>? = null,
        val evaluators: List<Evaluator>? = null,
        // 查项的负责人信息
        var owner: String?,
        @PrimaryKey(autoGenerate = true)
        val id: Long = 0) {

    // 用于区分本地的检查明细数据的类型，1 - 表示只作查看使用的数据, 0 - 表示是从本地获取的数据
    var dataType: Int? = 0

    /**
     * 生成检查的创建者（取最后一个类型为1的流程）
     */
    fun getCreator(): String? {
        // Searches flows from the end. It returns null when flows is null, empty or has no type-1
        // entry; for example, types [1, 2, 1] give the third flow's userId.
        return flows?.lastOrNull { it.type == 1 }?.userId
    }

    /**
     * 生成检查描点（取最后一个类型为1的流程）
     */
    fun getPoints(): List<TemplatePoint>? {
        // Picks the flow the same way as getCreator, and is null in the same cases or when that
        // flow has no points.
        return flows?.lastOrNull { it.type == 1 }?.points
    }

}
