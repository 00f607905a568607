/*
 * Room entity for a titled point under a pile type, holding its picture lists and last picture
 * time.
 */
package com.brireno.librarydb.bean.pile

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "PileTypePoint")
data class PileTypePoint(
    @PrimaryKey
    val id: String,
    val createDate: Long,
    val pileTypeId: String,
    val remark: String?,
    val title: String,
    var picture: List<String>?,
    @ColumnInfo
    var pictureV2: List<ImageV2>?,
    @ColumnInfo
    var lastPictureTime: String?
) {
    /**
     * Ignored by Room, so these image paths live only in memory and are null after each load.
     */
    @Ignore
    var tempImages: List<String>? = null
}
