/*
 * Holds a deletion flag and six strings and moves them through an Android Parcel. writeToParcel
 * writes them, and CREATOR rebuilds an instance through the Parcel constructor, which reads them
 * back in the same order.
 */
package com.brireno.librarydb.bean.alone

import android.os.Parcel
import android.os.Parcelable

data class AloneResponsible(
    val delFlag: Boolean,
    val empCode: String,
    val empId: String,
    val empName: String,
    val empType: String,
    val id: String,
    val providerInfoId: String
) : Parcelable {
    /**
     * The order must match writeToParcel. Any nonzero byte becomes delFlag true, and toString()
     * turns a null string into the text "null".
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString()
    ) {
    }

    /**
     * When parcel is null, every ?. call is skipped and nothing is written.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeByte(if (delFlag) 1 else 0)
        parcel?.writeString(empCode)
        parcel?.writeString(empId)
        parcel?.writeString(empName)
        parcel?.writeString(empType)
        parcel?.writeString(id)
        parcel?.writeString(providerInfoId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AloneResponsible> {
        override fun createFromParcel(parcel: Parcel): AloneResponsible {
            return AloneResponsible(parcel)
        }

        override fun newArray(size: Int): Array<AloneResponsible?> {
            return arrayOfNulls(size)
        }
    }

}
