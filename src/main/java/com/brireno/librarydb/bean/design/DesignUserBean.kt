/*
 * Holds a user's codes, name, position, type and stage, where only userId and the body-declared id
 * can be reassigned.
 */
package com.brireno.librarydb.bean.design

data class DesignUserBean(
    var userId: String,
    val userCode: String,
    val username: String,
    val position: String,
    val type: Int,
    val stageCode: String
) {
    // Not part of equals/hashCode/copy
    var id: Long = 0
}
