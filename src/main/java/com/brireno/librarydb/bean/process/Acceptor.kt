/*
 * Immutable record of one user assigned as acceptor on a flow, linking company, position and flow
 * identifiers.
 */
package com.brireno.librarydb.bean.process

/**
 * Equality, hashing and copy cover all twelve constructor properties.
 */
data class Acceptor(
        val companyGuid: String,
        val companyName: String,
        val createDate : String,
        val createUser : String,
        val positionName :String,
        val realName : String,
        val detailId : String,
        val flowId : String,
        val id : String,
        val nextFlowId : String,
        val type : Int,
        val userId : String
)
