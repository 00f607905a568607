/*
 * Team employee record that Android can pass through a Parcel: writeToParcel writes a flag byte
 * then six strings, and the Parcel constructor reads them back in the same order, reached through
 * the CREATOR companion.
 */
package com.brireno.librarydb.bean.alone

import android.os.Parcel
import android.os.Parcelable

//团队员工
data class AloneEmployeesTeam(
    val delFlag : Boolean,
    val empCode : String,
    val empId : String,
    val empName : String,
    val empType : String,
    val id : String,
    val providerInfoId : String)
    : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel wrote them; reordering either side would shift
     * each value into the wrong property.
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
     * With a null parcel, every ?. write below is skipped and nothing is written.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        // The Boolean goes out as one byte, 1 or 0, and the constructor treats any nonzero byte as
        // true.
        parcel?.writeByte(if (delFlag) 1 else 0)
        parcel?.writeString(empCode)
        parcel?.writeString(empId)
        parcel?.writeString(empName)
        parcel?.writeString(empType)
        parcel?.writeString(id)
        parcel?.writeString(providerInfoId)
    }

    /**
     * 0 means the written contents carry no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR object to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AloneEmployeesTeam> {
        override fun createFromParcel(parcel: Parcel): AloneEmployeesTeam {
            return AloneEmployeesTeam(parcel)
        }

        /**
         * Every slot starts null, to be filled by the caller.
         */
        override fun newArray(size: Int): Array<AloneEmployeesTeam?> {
            return arrayOfNulls(size)
        }
    }
}
