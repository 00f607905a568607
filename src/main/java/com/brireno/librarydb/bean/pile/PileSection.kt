/*
 * Room entity for a section keyed by its string id, holding user lists, stage, owner and picture
 * data, plus in-memory fields that Room does not store.
 */
package com.brireno.librarydb.bean.pile

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "pile_section")
data class PileSection(
    @PrimaryKey
    val id: String,
    val name: String,
    val supervisions: List<PileSectionUser>? = null,
    val constructions: List<PileSectionUser>? = null,
    var stageCode: String? = null,
    var ownerId: String? = null,
    var picture: String? = null,
    @Ignore
    var pilepictures: List<PilePicture>? = null,
    @ColumnInfo(defaultValue = "0") var updateTimeStamp: Long = 0,
    @ColumnInfo(defaultValue = "0") val sectionId: Int = 0
) {
    /**
     * Because Room ignores these flags, they are never persisted and start false on every row read
     * back.
     */
    @Ignore
    var downloadEnable: Boolean = false

    @Ignore
    var isDownloading: Boolean = false
}
