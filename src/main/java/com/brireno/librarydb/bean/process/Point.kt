/*
 * Describes a point whose image data is attached after it is constructed.
 */
package com.brireno.librarydb.bean.process

import com.brireno.librarydb.bean.pile.ImageV2

data class Point(
        /*点id */
        val id: String,
        /*title */
        val title: String,
        /* 备注 */
        val remark: String?
) {
    /**
     * These body properties sit outside the constructor, so equals, hashCode, copy and toString
     * ignore them.
     */
    var images: List<String>? = null
    var imagesV2: List<ImageV2>? = null
    var lastPictureTime: String? = null
}
