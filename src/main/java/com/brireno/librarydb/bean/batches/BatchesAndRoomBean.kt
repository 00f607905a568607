package com.brireno.librarydb.bean.batches

/**
 * 批量赋予房间
 * @param room_code 房间编码
 */
class BatchesAndRoomBean(val batch_id:String,val room_code:String)
