/*
 * Block record; id defaults to 0 and blockType may be null.
 */
package com.brireno.librarydb.bean.patrol

data class PatrolBlock(
    val blockId: String,
    val blockName: String,
    val blockType: String?,
    val id: Long = 0
)
