package com.brireno.librarydb.bean.alone

/**
 * A corner of a part's area on the house-type picture.
 */
data class Point(
    val x: Double,
    val y: Double
)
