/*
 * Room table row keyed by a unique name, carrying a value and a code.
 */
package com.brireno.librarydb.bean.patrol

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "patrolchecktype")
data class PatrolCheckType(@PrimaryKey val name: String, val value: String, val code: String)
