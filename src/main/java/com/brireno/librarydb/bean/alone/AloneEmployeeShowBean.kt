/*
 * Holds nullable responsible and team lists with provider and stage strings; not a data class.
 */
package com.brireno.librarydb.bean.alone

//项目负责人
class AloneEmployeeShowBean (
    val employeesResponsible:List<AloneResponsible>?,
    val employeesTeam:List<AloneEmployeesTeam>?,
    val id:String,
    val providerGuid:String,
    val providerName:String,
    val stageCode:String
) {
    /**
     * Starts at 0 and can be reassigned after construction.
     */
    var showId:Long = 0 //负责人维护人按条件展示的ID
}
