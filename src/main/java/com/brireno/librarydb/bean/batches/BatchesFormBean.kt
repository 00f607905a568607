package com.brireno.librarydb.bean.batches

/**
 * @param id 批次id
 * @param name 批次名字
 * @param category 业态名
 */
data class BatchesFormBean(
    val id: String,
    val name: String?,
    val category: String?,
    val stage_code: String,
    val mId: Int = 0
)
