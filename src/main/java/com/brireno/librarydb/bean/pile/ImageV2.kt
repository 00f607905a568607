package com.brireno.librarydb.bean.pile

/**
 * A picture (local path or uploaded url) with the time it was taken.
 */
data class ImageV2(
    var picture: String,
    val time: String
)
