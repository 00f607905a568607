/*
 * Groups the building, unit, room and house-type lists from one JSON payload, and any of the lists
 * may be null.
 */
package com.brireno.librarydb.bean.building

import java.util.ArrayList

data class BuildingJsonBean constructor(
    val bans: ArrayList<BuildingBean>?,
    val units: ArrayList<UnitBean>?,
    val rooms: ArrayList<RoomBean>?,
    val houseTypes: ArrayList<HouseBean>?
)
