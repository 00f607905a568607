/*
 * Room rows are keyed by room code plus stage code, so one room code can appear once per stage.
 * The class is also Parcelable, with reads and writes in one fixed field order.
 */
package com.brireno.librarydb.bean.building

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity

/**
 * A room of a stage's building file (table Room), as RoomDaoImpl binds and reads it.
 */
@Entity(tableName = "Room", primaryKeys = ["roomCode", "stageCode"])
data class RoomBean(
    val roomCode: String,
    val rooms: String,
    val roomName: String,
    val type: String,
    val banCode: String,
    val banName: String,
    val unit: String?,
    val unitCode: String?,
    val floor: String,
    val actualFloor: String?,
    val houseTypeId: String?,
    val stageCode: String,
    val unitName: String?,
    val projectHouseTypeId: String?,
    val checkHouseTypeId: String?
) : Parcelable {

    /**
     * Reads follow writeToParcel's order. The !! on a non-null field throws if the parcel holds
     * null in that slot.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
        parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readString(),
        parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString()!!,
        parcel.readString(), parcel.readString(), parcel.readString()
    )

    /**
     * Writes all fifteen fields as strings in declaration order; the nullable ones may be written
     * as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(roomCode, rooms, roomName, type, banCode, banName, unit, unitCode, floor, actualFloor,
            houseTypeId, stageCode, unitName, projectHouseTypeId, checkHouseTypeId).forEach { parcel.writeString(it) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RoomBean> {
        override fun createFromParcel(parcel: Parcel): RoomBean = RoomBean(parcel)

        override fun newArray(size: Int): Array<RoomBean?> = arrayOfNulls(size)
    }
}
