/*
 * Immutable data holder whose constructor values, mostly nullable with defaults, drive equals,
 * hashCode and copy; batchId and checkeId can be reassigned.
 */
package com.brireno.librarydb.bean.alone

data class AloneCheckOneBean (
    val id:String,
    val name: String? = "",
    val code: String? = "",
    val level: Int? = 0,
    val parentId:Long? = 0,
    val ifSnftRisk:Boolean? = false,
    val providerGuid:Int? = 0,
    val writeOffDays:Int? = 0,
    val sort:Int? = 0,
    var batchId: String? = "",
    val positionIds: String?,
    var checkeId:Long = 0){
    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy, and starts
     * false.
     */
    var isCollection: Boolean = false

}
