package com.brireno.librarydb.bean.building

import androidx.room.Entity

/**
 * A house type of a stage (table House); imageUrl may list several pictures joined by commas.
 */
@Entity(tableName = "House", primaryKeys = ["houseTypeId", "stageCode"])
data class HouseBean(
    val houseTypeId: String,
    val houseTypeName: String,
    val projectImageUrl: String?,
    val checkImageUrl: String?,
    val stageCode: String,
    val imageUrl: String?
)
