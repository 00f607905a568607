/*
 * Room table row recording images, content, stage code, type and a CheckUser for a problemId and
 * batchId; id 0 lets Room assign one.
 */
package com.brireno.librarydb.bean.patrol

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.brireno.librarydb.bean.check.CheckUser

@Entity(tableName = "PatrolModifyBean")
data class PatrolModifyBean(
    var images: List<String>?,
    val content: String?,
    val stageCode: String,
    val type: Int,
    val peopleBean: CheckUser?,
    val problemId: String,
    val userId: String,
    val batchId: String,
    @PrimaryKey(autoGenerate = true) val id: Long = 0) {
}
