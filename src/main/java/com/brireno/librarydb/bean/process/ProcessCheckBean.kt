/*
 * Holds one process check record as a data class: its organisation, project, section, stage and
 * part codes and names, plus status and times, with Room annotations.
 */
package com.brireno.librarydb.bean.process

import androidx.room.Ignore
import androidx.room.PrimaryKey

data class ProcessCheckBean(
    val id: String,
    val banCode: String,
    val banName: String,
    val checkId: String,
    val checkName: String,
    val checkPart: Int,
    val checkPathName: String,
    val checkType: String,
    val inspectionTime: String? = null,
    var nodeId: String,
    val orgCode: String,
    val orgName: String,
    val stageCode: String,
    val stageName: String,
    val partCode: String,
    val partName: String,
    val projectCode: String,
    val projectName: String,
    val reportTime: String?,
    val sectionId: String,
    val sectionName: String,
    val status: Int,
    val spotCheckTime: String? = null,
    val updateDate: String?=null,
    val updateTime: Long? = null,
    var owner: String? = null,
    @PrimaryKey(autoGenerate = true)
    var keyId: Int,

    ) {
    /**
     * Declared in the body, so delFlag and dataType are left out of equals, hashCode, toString and
     * copy.
     */
    var delFlag: Boolean? = false
    var dataType: Int? = 0
    /**
     * Room skips this field, and the private setter lets only this class assign it.
     */
    @Ignore
    var checkFlows: List<ProcessCheckFlow>? = null
        private set
}
