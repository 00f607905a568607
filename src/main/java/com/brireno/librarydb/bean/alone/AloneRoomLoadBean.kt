/*
 * Room entity that records a status per room and category. The unique index allows at most one row
 * for each roomCode and category pair, and id is generated on insert.
 */
package com.brireno.librarydb.bean.alone

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 房间状态表
 */
@Entity(indices = [(Index(value = ["roomCode", "category"], unique = true))])
data class AloneRoomLoadBean(
    //房间编号
    val roomCode: String,
    //掉状态
    val roomStatus: Int,
    //房间类型
    val category: String,
    //批次
    val batchId: String,
    //记录id用于更新掉状态
    val clientId: String,
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L
)
