package com.brireno.librarydb.bean.pile

/**
 * All three fields are non-null here, unlike the nullable drawing fields on PileCheckNote.
 */
data class PilePicture(
    val banCode: String, //子项编号
    val banName: String, //子项名称
    val drawing: String //图号
)
