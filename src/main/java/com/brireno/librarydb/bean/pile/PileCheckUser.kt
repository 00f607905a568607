package com.brireno.librarydb.bean.pile

/**
 * 单体人员列表服务DTO
 */

data class PileCheckUser(
    val ownerId: String,
    val sectionId: String,//标段Id
    val acceptor: List<PileSectionUser>?,//施工员
    val ccor: List<PileSectionUser>?,//质检员
    val id: Int = 0
)
