/*
 * Holds the provider and optional employee responsible for a check item, and is Parcelable so that
 * UndertakeCheckItemChild can nest it in its own Parcel.
 */
package com.brireno.librarydb.bean.undertake

import android.os.Parcel
import android.os.Parcelable

data class UndertakeCheckItemResponsibleParty(val providerGuid: String,
                                              val providerName: String,
                                              val empId: String?,
                                              val empCode: String?,
                                              val empName: String?) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them. If providerGuid or
     * providerName was written as null, the !! throws a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(providerGuid)
        parcel.writeString(providerName)
        parcel.writeString(empId)
        parcel.writeString(empCode)
        parcel.writeString(empName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcel API finds this object by the name CREATOR when readParcelable rebuilds the party.
     */
    companion object CREATOR : Parcelable.Creator<UndertakeCheckItemResponsibleParty> {
        override fun createFromParcel(parcel: Parcel): UndertakeCheckItemResponsibleParty {
            return UndertakeCheckItemResponsibleParty(parcel)
        }

        override fun newArray(size: Int): Array<UndertakeCheckItemResponsibleParty?> {
            return arrayOfNulls(size)
        }
    }

}
