/*
 * Carries question content, image URLs, type and sync fields.
 */
package com.brireno.librarydb.bean.alone

/**
 * 用于同步的拆分模式的质量问题数据
 */
data class AloneSyncQstBean(
    val content: String,
    val id: String,
    var imageUrls: List<String>,
    val type: Int,
    var sync_id: Long = 0L,
) {
    /**
     * Properties declared in the body are left out of equals, hashCode, copy and toString.
     */
    var updateTime = 0L
    var status: String = ""
    var batchId: String = ""
    var clientId: String = ""
}
