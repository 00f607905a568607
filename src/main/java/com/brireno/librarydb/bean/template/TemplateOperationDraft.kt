/*
 * Room row for a user's unsaved result on one detail of a stage, holding an optional comment and
 * images plus an integer status.
 */
package com.brireno.librarydb.bean.template

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.brireno.librarydb.bean.convert.ImagesConvert

/**
 * 巡检点结果临时保存
 */
@Entity(
    tableName = "template_operation_draft",
)
@TypeConverters(
    value = [
        ImagesConvert::class,
    ]
)
data class TemplateOperationDraft(
    var owner : String,
    var stageCode: String,
    var detailId: String,
    var comment: String?,
    var images: List<String>?,
    var status: Int,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo
    val id: Int = 0

)
