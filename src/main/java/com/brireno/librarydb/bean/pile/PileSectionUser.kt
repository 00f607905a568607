/*
 * Room entity for a named user with optional company details; an id of 0 lets Room assign a new
 * key on insert.
 */
package com.brireno.librarydb.bean.pile

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pile_section_user")
data class PileSectionUser(
    val userId: String,
    val realName: String,
    val companyGuid: String?,
    val companyName: String?,
    var stageCode: String? = null,
    @PrimaryKey(autoGenerate = true) val id: Int = 0
)
