/*
 * Room table row storing a type and options for one check item within a batch.
 */
package com.brireno.librarydb.bean.patrol

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows only one row per batchId and checkItemId pair.
 */
@Entity(tableName = "patrolMeasureData", indices = [Index(value = arrayOf("batchId", "checkItemId"), unique = true)])
data class PatrolMeasureData(val batchId: String, val templateId: String, val checkItemId: String, val userId: String, val type: Int, val options: String, @PrimaryKey(autoGenerate = true) val id: Int = 0)
