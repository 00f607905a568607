/*
 * Describes one project stage record that Room stores as a table row keyed on projectCode alone,
 * so a second record with the same projectCode conflicts with the first.
 */
package com.brireno.librarydb.bean.building

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(primaryKeys = ["projectCode"])
data class BasicsBean(
    @ColumnInfo(name = "stageCode")
    val stageCode: String,
    @ColumnInfo(name = "orgName")
    val orgName: String,
    @ColumnInfo(name = "orgCode")
    val orgCode: String,
    @ColumnInfo(name = "stageName")
    val stageName: String,
    @ColumnInfo(name = "projectName")
    val projectName: String,
    @ColumnInfo(name = "projectCode")
    val projectCode: String,
    @ColumnInfo(name = "version")
    val version: String,
    @ColumnInfo(name = "url")
    val url: String
)
