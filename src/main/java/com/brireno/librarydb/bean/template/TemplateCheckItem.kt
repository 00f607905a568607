/*
 * Maps one node of the template check category tree to a row of tb_template_check, keyed by its
 * string id. Nodes point to their parent through parentId, and ifLast marks the last level. The
 * @Ignore fields hold in-memory tree and UI state that Room neither stores nor reads back.
 */
package com.brireno.librarydb.bean.template

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * The embedded checkInfo is nullable, so Room reads it back as null only when all of its columns
 * are null.
 */
@Entity(tableName = "tb_template_check")
data class TemplateCheckItem(
                             /**
                              * 等级
                              */
                             var level: Int = 0,
                             /**
                              * 类型
                              */
                             val division: Int = 1,
                             /**
                              * 名称
                              */
                             val name: String,
                             /**
                              * 路径
                              */
                             val pathName: String? = null,
                             /**
                              * 是否是最后一层
                              */
                             val ifLast: Boolean,
                             /**
                              * 删除标记
                              */
                             val delFlag: Boolean,
                             /**
                              * 父级ID
                              */
                             val parentId: String? = null,
                             @Embedded
                             /**
                              * 查项信息
                              */
                             val checkInfo: TemplateCheckInfo? = null,
                             // 查项的类型，以逗号分隔
                             var types: String? = null,
                             @PrimaryKey
/**
 * 类别清单编号
 */
                             val id: String = "") {
    /**
     * Expansion flag; it starts as false on every object Room creates.
     */
    @Ignore
    var isOpen = false // 标记是否展开
    /**
     * Child list that Room never fills, so it stays null until the tree is built in memory.
     */
    @Ignore
    var children: MutableList<TemplateCheckItem>? = null // 子节点
    /**
     * Like hasDraft below, status is not stored and starts as null after each query.
     */
    @Ignore
    var status: String? = null
    @Ignore
    var hasDraft = false
}
