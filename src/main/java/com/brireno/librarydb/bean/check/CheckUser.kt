package com.brireno.librarydb.bean.check

import android.os.Parcel
import android.os.Parcelable

/**
 * A person that can be picked as processor, checker or copy user; a header row (isHeader) names a
 * group and its isSelected means the group is open.
 */
data class CheckUser(
    val id: String,
    val name: String,
    val userCode: String? = "",
    val companyGuid: String? = "",
    val companyName: String? = "",
    var isSelected: Boolean = false,
    val isHeader: Boolean = false,
    val type: Int = 0,
    val roleType: Int = 0
) : Parcelable {
    // Pickers hand users back through intent extras ("user", "users"), so the fields are written
    // and read in declaration order.
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(userCode)
        parcel.writeString(companyGuid)
        parcel.writeString(companyName)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeByte(if (isHeader) 1 else 0)
        parcel.writeInt(type)
        parcel.writeInt(roleType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CheckUser> {
        override fun createFromParcel(parcel: Parcel): CheckUser = CheckUser(parcel)

        override fun newArray(size: Int): Array<CheckUser?> = arrayOfNulls(size)
    }
}
