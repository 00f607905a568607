package com.brireno.librarydb.bean.building

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A house-type picture of a stage (table Url): code is the stage code, fileName the local copy
 * once downloaded.
 */
@Entity(tableName = "Url")
data class UrlBean(
    val code: String,
    val url: String,
    var fileName: String?,
    @PrimaryKey(autoGenerate = true) val id: Long = 0
)
