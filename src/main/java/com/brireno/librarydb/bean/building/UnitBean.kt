package com.brireno.librarydb.bean.building

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A unit of a building (table Unit), as UnitDaoImpl binds and reads it; id 0 lets SQLite assign it.
 */
@Entity(tableName = "Unit")
data class UnitBean(
    val unitCode: String,
    val unitName: String,
    val banCode: String,
    val banName: String,
    val stageCode: String,
    @PrimaryKey(autoGenerate = true) val id: Long = 0
) : Parcelable {

    /**
     * Five strings, then the long id, in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
        parcel.readString()!!, parcel.readLong()
    )

    /**
     * The id goes last, after the strings, matching the constructor's readLong.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(unitCode, unitName, banCode, banName, stageCode).forEach { parcel.writeString(it) }
        parcel.writeLong(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UnitBean> {
        override fun createFromParcel(parcel: Parcel): UnitBean = UnitBean(parcel)

        override fun newArray(size: Int): Array<UnitBean?> = arrayOfNulls(size)
    }
}
