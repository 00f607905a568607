/*
 * Represents one building as both a Room row and a Parcelable; the Parcel constructor and
 * writeToParcel must handle the seven properties in the same order, with haveUnit carried as a
 * single byte.
 */
package com.brireno.librarydb.bean.building

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore

/**
 * Rows are unique by the pair of banCode and banName, so one banCode may appear under several
 * names.
 */
@Entity(primaryKeys = ["banCode", "banName"])
data class BuildingBean(
    @ColumnInfo(name = "banCode")
    val banCode: String,
    @ColumnInfo(name = "banName")
    val banName: String,
    @ColumnInfo(name = "aftBuildName")
    val aftBuildName: String,
    @ColumnInfo(name = "buildQname")
    val buildQname: String,
    @ColumnInfo(name = "layerNumber")
    val layerNumber: String,
    @ColumnInfo(name = "haveUnit")
    val haveUnit: Boolean = false,
    @ColumnInfo(name = "stageCode")
    val stageCode: String
) : Parcelable {

    /**
     * This selection flag is kept out of the table and out of the parcel, so it is false again
     * after any round trip.
     */
    @Ignore
    var isChecked = false

    /**
     * Each string read uses !!, so a null read throws a NullPointerException, and any nonzero byte
     * becomes true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(banCode)
        parcel.writeString(banName)
        parcel.writeString(aftBuildName)
        parcel.writeString(buildQname)
        parcel.writeString(layerNumber)
        parcel.writeByte(if (haveUnit) 1 else 0)
        parcel.writeString(stageCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BuildingBean> {
        override fun createFromParcel(parcel: Parcel): BuildingBean {
            return BuildingBean(parcel)
        }

        override fun newArray(size: Int): Array<BuildingBean?> {
            return arrayOfNulls(size)
        }
    }


}
