/*
 * Pairs a room code with an integer status; both are nullable and default to empty and zero.
 */
package com.brireno.librarydb.bean.alone

data class RoomCodeListBean(
    val roomCode: String? = "",
    val status: Int? = 0,
)
