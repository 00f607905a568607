/*
 * Room table row keyed by a unique username, carrying userId and userCode.
 */
package com.brireno.librarydb.bean.patrol

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "patrolpeople")
data class PatrolPeople(@PrimaryKey val username: String, val userId: String, val userCode: String)
