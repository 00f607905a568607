package com.brireno.librarydb.bean.pile

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room generate the key on insert.
 */
@Entity(tableName = "pile_scan_recorder")
data class PileScanRecorder(
    var userId: String,
    var sectionId: String,
    var banCode: String,
    @PrimaryKey(autoGenerate = true) val id: Int = 0
)
