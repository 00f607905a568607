/*
 * Groups a house's name and type image with a nullable list of parts.
 */
package com.brireno.librarydb.bean.alone

data class HousePartBean(
    val houseId: String,
    val houseName: String,
    val houseTypeImg: String,
    val parts: List<Part>?,
    var stageCode: String?,
    var id: Int = 0
)
