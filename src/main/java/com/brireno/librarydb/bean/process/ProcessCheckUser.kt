package com.brireno.librarydb.bean.process

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "ProcessCheckUser")
data class ProcessCheckUser(val ownerId: String, val sectionId: String, val roleType: Int,@Ignore val users: MutableList<ProcessSectionUser>? = null, @PrimaryKey(autoGenerate = true) val id: Int = 0)
