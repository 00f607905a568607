/*
 * Room entity for a pile type keyed by a string id, pointing to another type through parentId.
 */
package com.brireno.librarydb.bean.pile

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "pile_type_ref")
data class PileType(
    @PrimaryKey
    val id: String,
    val createDate: Long,
    @ColumnInfo
    val isLast: Int,
    val name: String,
    val parentId: String,
    @ColumnInfo val guide: String?
) {
    /**
     * Not stored by Room, so it starts false on every loaded row.
     */
    @Ignore
    var isChecked: Boolean = false
}
