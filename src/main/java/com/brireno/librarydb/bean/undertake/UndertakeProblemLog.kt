/*
 * Immutable record of one log entry, tied to an order by orderId, with operator fields, dealUser
 * and a dealImgs list.
 */
package com.brireno.librarydb.bean.undertake

data class UndertakeProblemLog(
        val content:String,
        val createDate:String,
        val dealImgs:List<String>,
        val dealUser:String,
        val logId:String,
        val operatorCode:String,
        val operatorId:String,
        val operatorTypeName:String,
        val orderId:String,
        val providerName:String
)
