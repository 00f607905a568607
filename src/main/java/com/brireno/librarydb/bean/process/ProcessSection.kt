/*
 * Holds one process section with its name and numeric type, optional supervisor and contractor,
 * three optional user lists and scopes; only stageCode can change after construction.
 */
package com.brireno.librarydb.bean.process

import com.brireno.librarydb.bean.patrol.Scope

data class ProcessSection (
    val id: String,
    val name: String,
    val type: Int,
    val supervisor: String?=null,
    val supervisorGuid:String?=null,
    val contractor: String?=null,
    val contractorGuid:String?=null,
    val constructions:List<ProcessSectionUser>?=null,
    val mgrUsers:List<ProcessSectionUser>?=null,
    val supervisions:List<ProcessSectionUser>?=null,
    val scopes:List<Scope>?=null,
    var stageCode:String?=null,
    val sectionId: Int = 0
)
