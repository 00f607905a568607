/*
 * Holds one room's check items for a batch; only roomStatus can change after construction.
 */
package com.brireno.librarydb.bean.undertake

data class UndertakeCheckItemStatus(
        val batchId:String,
        val banCode:String,
        val unit:String,
        val roomCode:String,
        var roomStatus:Int,
        val rooms:String,
        val checkItems: List<UndertakeCheckItemChildStatus>
)
