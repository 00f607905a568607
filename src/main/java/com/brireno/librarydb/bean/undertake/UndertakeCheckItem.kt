/*
 * Carries string and int fields plus a mutable list of UndertakeCheckItemChild, and makes them
 * Parcelable. writeToParcel writes the fields in a fixed order, the Parcel constructor reads them
 * back in that same order, and CREATOR builds instances through that constructor.
 * cloneWithoutCheckItems copies every scalar field but no children.
 */
package com.brireno.librarydb.bean.undertake

import android.os.Parcel
import android.os.Parcelable

data class UndertakeCheckItem(
    val banCode: String,
    val batchId: String,
    val checkItems: MutableList<UndertakeCheckItemChild>,
    val roomCode: String,
    val roomStatus: Int,
    val rooms: String,
    val unit: String
) : Parcelable {

    /**
     * The copy gets its own new empty list, so adding children to it leaves this item's list
     * untouched.
     */
    fun cloneWithoutCheckItems(): UndertakeCheckItem {
        // 创建一个新的 Parcelable 对象
        val clonedItem = UndertakeCheckItem(
            banCode = this.banCode,
            batchId = this.batchId,
            checkItems = mutableListOf<UndertakeCheckItemChild>(), // 仅设置 check_items 为空
            roomCode = this.roomCode,
            roomStatus = this.roomStatus,
            rooms = this.rooms,
            unit = this.unit
        )
        return clonedItem
    }

    /**
     * Reads must mirror writeToParcel's order, and the list is rebuilt with
     * UndertakeCheckItemChild's companion creator.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createTypedArrayList(UndertakeCheckItemChild)!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(banCode)
        parcel.writeString(batchId)
        parcel.writeTypedList(checkItems)
        parcel.writeString(roomCode)
        parcel.writeInt(roomStatus)
        parcel.writeString(rooms)
        parcel.writeString(unit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UndertakeCheckItem> {
        override fun createFromParcel(parcel: Parcel): UndertakeCheckItem {
            return UndertakeCheckItem(parcel)
        }

        /**
         * The returned slots are null until filled by the caller.
         */
        override fun newArray(size: Int): Array<UndertakeCheckItem?> {
            return arrayOfNulls(size)
        }
    }

}
