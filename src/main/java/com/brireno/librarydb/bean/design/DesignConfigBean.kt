/*
 * Holds one named, typed entry whose parentId may be null.
 */
package com.brireno.librarydb.bean.design

data class DesignConfigBean(
        var id: String,
        val name: String,
        val type: String,
        val parentId: String?,
        val sort: String

) {
    /**
     * Outside the constructor, so equality and copy skip it.
     */
    var configId: Long = 0
}
