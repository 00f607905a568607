/*
 * Holds the optional inputs for a patrol problem: its location from building down to room,
 * content, image point, the users involved, push flag, write-off days and images.
 */
package com.brireno.librarydb.bean.patrol

import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.building.RoomBean
import com.brireno.librarydb.bean.building.UnitBean
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.check.ImagePoint

/**
 * Every property defaults to null, so PatrolProblemDraft() builds an empty draft and copy() can
 * fill fields in one at a time.
 */
data class PatrolProblemDraft(
        val buildingBean: BuildingBean? = null,
        val unitBean: UnitBean? = null,
        val floor: String? = null,
        val content: String? = null,
        val roomBean: RoomBean? = null,
        val imagePoint: ImagePoint? = null,
        val modifyUser: CheckUser? = null,
        val checkedUser: CheckUser? = null,
        val copyUsers: List<CheckUser>? = null,
        val ifPush: Boolean? = null,
        val writeOffDays: String? = null,
        val images: List<String>? = null
)
