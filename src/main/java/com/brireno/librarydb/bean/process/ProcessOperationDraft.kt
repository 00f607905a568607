package com.brireno.librarydb.bean.process

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 流程环节暂存数据库
 */
@Entity(tableName = "process_operation_draft")
data class ProcessOperationDraft(
        val type: Int,
        /**
         * 明细码
         */
        var detailId: String,
        var flowId: String,
        var owner: String,
        var json: String,
        var stageCode: String,
        @PrimaryKey(autoGenerate = true) var id: Int = 0
)
