/*
 * In-memory holder, not a Room entity, for a problem report being put together; every field
 * defaults to null, so an instance can be built with any subset of location, users, write-off days
 * and images.
 */
package com.brireno.librarydb.bean.template

import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.building.RoomBean
import com.brireno.librarydb.bean.building.UnitBean
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.check.ImagePoint

data class TemplateProblemDraft(
    val buildingBean: BuildingBean?=null,
    val unitBean: UnitBean?=null,
    val floor: String?=null,
    val content:String?=null,
    val roomBean: RoomBean?=null,
    val imagePoint:ImagePoint?=null,
    val modifyUser: CheckUser?=null,
    val checkedUser: CheckUser?=null,
    val writeOffDays:String?=null,
    var images: List<String>?=null
) {

}
