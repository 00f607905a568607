package com.brireno.librarydb.bean.pile

/**
 * The pile check-item file: every pile type and its points.
 */
data class PileCheckItem(
    val pileType: List<PileType>?,
    val typePoint: List<PileTypePoint>?
)
