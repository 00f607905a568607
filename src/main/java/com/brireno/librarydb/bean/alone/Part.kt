/*
 * Names a part and holds its four corner Points: left and right, top and lower.
 */
package com.brireno.librarydb.bean.alone

data class Part(
    val partId: String?,
    val houseTypePartId: String?,
    val partName: String?,
    val leftLower: Point,
    val leftTop: Point,
    val rightLower: Point,
    val rightTop: Point
)
