package com.brireno.librarydb.bean.check

/**
 * Where a question was marked on the house-type picture.
 */
data class CheckDetail(
    val houseTypeId: String?,
    val checkImageUrl: String?,
    val pointX: Double?,
    val pointY: Double?
)
