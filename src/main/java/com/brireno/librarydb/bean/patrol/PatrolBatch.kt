/*
 * Holds one patrol batch with its check users and offline versions, and decides whether the
 * current user may operate on it by matching the user id from SPHelper.getSP() against checkUsers;
 * copyUsers play no part in that check.
 */
package com.brireno.librarydb.bean.patrol

import cn.brireno.librarycommon.utils.SPHelper

/**
 * typeName and hasNewVersion are the only var fields; hasNewVersion defaults to false.
 */
data class PatrolBatch(
        val id: String,
        val name: String,
        val method: String,
        val type: String,
        var typeName: String?,
        val sectionName: String,
        val sectionId: String,
        val templateId: String,
        val templateName: String?,
        val score: Double?,
        val batchOfflineUrl: String,
        val assessYear: String,
        val assessMonth: String,
        val stageCode: String,
        val stageName: String,
        val createUserName: String,
        val createUser: String,
        val createUserId: String,
        val createDate: String,
        val downloadStatus: Boolean,
        val finish: Boolean?,
        var hasNewVersion: Boolean = false,
        val copyUsers: List<SectionUser>?,
        val checkUsers: List<SectionUser>,
        val checkItemOffline: PatrolCheckItemVersion?,
        val sectionOffline: PatrolSectionVersion?
) {

    fun hasOperationPermission(): Boolean {
        val userId = SPHelper.getSP().userId

        // Returns true at the first userId match; an empty checkUsers list falls through to false.
        checkUsers.forEach {
            if (it.userId == userId) {
                return true
            }
        }

        return false
    }

}
