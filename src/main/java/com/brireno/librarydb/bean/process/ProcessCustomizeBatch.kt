package com.brireno.librarydb.bean.process

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The row key is keyId, which Room generates when it is 0. id is a plain column and is not unique
 * here.
 */
@Entity(tableName = "process_customize_batch")
data class ProcessCustomizeBatch(
    val id: String,
    val sectionId: String,
    val checkId: String,
    val partCode: String,
    val partName: String,
    val createDate: String,
    var status: Int,
    /**
     * 默认为0
     */
    var type: Int = 0,
    val creator: String? = null,
    var hasModifyIssue: Boolean = false,
    var hasDraftData: Boolean = false,
    @PrimaryKey(autoGenerate = true) var keyId: Int = 0
)
