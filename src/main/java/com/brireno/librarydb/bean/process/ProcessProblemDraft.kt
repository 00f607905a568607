/*
 * Carries a problem report still being filled in: every property is optional and null by default,
 * so a draft can hold any known subset of location, people and content. Only images can be
 * reassigned after construction.
 */
package com.brireno.librarydb.bean.process

import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.building.RoomBean
import com.brireno.librarydb.bean.building.UnitBean
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.check.ImagePoint

data class ProcessProblemDraft(
        val buildingBean: BuildingBean? = null,
        val unitBean: UnitBean? = null,
        val floor: String? = null,
        val content: String? = null,
        val roomBean: RoomBean? = null,
        val imagePoint: ImagePoint? = null,
        val modifyUser: CheckUser? = null,
        val checkedUser: CheckUser? = null,
        val writeOffDays: String? = null,
        var images: List<String>? = null
)
