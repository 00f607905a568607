/*
 * Pairs unit and ban codes and names with the batch they belong to.
 */
package com.brireno.librarydb.bean.alone

import com.brireno.librarydb.bean.building.UnitBean

data class AloneUnitBean(
    val unitCode: String?,

    val unitName: String?,

    val banCode: String,

    val banName: String?,

    val batchId: String,

    val id: Long = 0
) {
    /**
     * Copies the four unit fields from a UnitBean, adds the given batchId, and leaves id at its
     * default 0.
     */
    constructor(bean: UnitBean, batchId: String) : this(
        bean.unitCode,
        bean.unitName,
        bean.banCode,
        bean.banName,
        batchId
    )
}
