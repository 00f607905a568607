/*
 * Immutable flow record that pairs each numeric type and status with a name, and holds an optional
 * TemplatePoint list and an optional list of shared Acceptor entries.
 */
package com.brireno.librarydb.bean.template

data class Flow(
    val id: String,
    val comment: String?,
    val picture: String?,
    val points: List<TemplatePoint>?,
    val type: Int,
    val typeName: String,
    val status: Int,
    val statusName: String,
    val userId: String,
    val userName: String,
    val shareAcceptor: List<Acceptor>?
)
