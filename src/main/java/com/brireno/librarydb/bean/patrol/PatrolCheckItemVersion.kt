/*
 * Room table row holding a version string and an optional url, keyed by batchId.
 */
package com.brireno.librarydb.bean.patrol

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "patrolcheckitemversion")
data class PatrolCheckItemVersion(@PrimaryKey var batchId: String, val version: String, val url: String?)
