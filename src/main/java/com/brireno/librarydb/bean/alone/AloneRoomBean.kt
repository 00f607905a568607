/*
 * Keeps one room as a Room database entity that can also be parceled and sorted. An instance is
 * built either from a RoomBean plus a batch id and status, or from a Parcel written by
 * writeToParcel. Only the thirteen constructor properties travel through the parcel, while id,
 * roomStatus and roomType live in the class body. Sorting compares the rooms string.
 */
package com.brireno.librarydb.bean.alone

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.brireno.librarydb.bean.building.RoomBean

@Entity
data class AloneRoomBean(
    val roomCode: String, //房间编码
    val rooms: String, //房间号
    val roomName: String, //房间全名
    val type: String, //房间类型
    val banCode: String, //层编码
    val banName: String, //层名字
    val unit: String?, //单元
    val unitCode: String?, //单元编码
    val floor: String, //楼栋
    val actualFloor: String?, //实际楼
    val houseTypeId: String?, //户型id
    val batchId: String,
    val unitName: String? //单元名字
) : Parcelable, Comparable<AloneRoomBean> {

    /**
     * A value of 0 lets Room generate the key on insert. Because it is a body property, it is left
     * out of the data class equals/hashCode and is not parceled.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var roomStatus: Int = 0

    var roomType: Int = 4

    /**
     * Copies the RoomBean fields one by one, taking houseTypeId from checkHouseTypeId. It then
     * sets roomStatus, which the primary constructor does not accept.
     */
    constructor(roomBean: RoomBean, batchId: String, roomStatus: Int) : this(
        roomBean.roomCode,
        roomBean.rooms,
        roomBean.roomName,
        roomBean.type,
        roomBean.banCode,
        roomBean.banName,
        roomBean.unit,
        roomBean.unitCode,
        roomBean.floor,
        roomBean.actualFloor,
        roomBean.checkHouseTypeId,
        batchId,
        roomBean.unitName
    ) {
        this.roomStatus = roomStatus
    }

    /**
     * Must follow writeToParcel's order. unit, unitCode, actualFloor, houseTypeId and unitName keep null;
     * the other fields go through toString(), turning null into "null".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString().toString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString().toString(),
        parcel.readString()
    )

    /**
     * Writes only the thirteen constructor properties, so an instance rebuilt through CREATOR has
     * id 0, roomStatus 0 and roomType 4.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomCode)
        parcel.writeString(rooms)
        parcel.writeString(roomName)
        parcel.writeString(type)
        parcel.writeString(banCode)
        parcel.writeString(banName)
        parcel.writeString(unit)
        parcel.writeString(unitCode)
        parcel.writeString(floor)
        parcel.writeString(actualFloor)
        parcel.writeString(houseTypeId)
        parcel.writeString(batchId)
        parcel.writeString(unitName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares the room strings lexicographically, so "10" sorts before "9" because '1' is below
     * '9'.
     */
    override fun compareTo(other: AloneRoomBean): Int {
        return rooms.compareTo(other.rooms)
    }

    companion object CREATOR : Parcelable.Creator<AloneRoomBean> {
        override fun createFromParcel(parcel: Parcel): AloneRoomBean {
            return AloneRoomBean(parcel)
        }

        override fun newArray(size: Int): Array<AloneRoomBean?> {
            return arrayOfNulls(size)
        }
    }

}
