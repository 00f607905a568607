/*
 * Carries one check point: the names and ids of its part, item and description, a house type id,
 * an image URL and X/Y coordinates. As a Parcelable it can pass between Android components. The
 * parcel constructor must read fields in the same order writeToParcel writes them.
 */
package com.brireno.librarydb.bean.alone

import android.os.Parcel
import android.os.Parcelable

data class AloneCheckDetail(val partName: String,
                            val itemName: String,
                            val descName: String,
                            val partId: String,
                            val itemId: String,
                            val descId: String,
                            val houseTypeId: String,
                            val checkImageUrl: String,
                            val pointX: Double,
                            val pointY: Double) : Parcelable {

    /**
     * readString() may return null. Kotlin's toString() on null yields the text "null", so a
     * missing string comes back as that word instead of throwing.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readDouble(),
            parcel.readDouble()) {
    }

    /**
     * Writes eight strings, then two doubles. If parcel is null, the safe calls make this do
     * nothing.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeString(partName)
        parcel?.writeString(itemName)
        parcel?.writeString(descName)
        parcel?.writeString(partId)
        parcel?.writeString(itemId)
        parcel?.writeString(descId)
        parcel?.writeString(houseTypeId)
        parcel?.writeString(checkImageUrl)
        parcel?.writeDouble(pointX)
        parcel?.writeDouble(pointY)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the companion through its CREATOR name to rebuild instances. newArray returns
     * nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<AloneCheckDetail> {
        override fun createFromParcel(parcel: Parcel): AloneCheckDetail {
            return AloneCheckDetail(parcel)
        }

        override fun newArray(size: Int): Array<AloneCheckDetail?> {
            return arrayOfNulls(size)
        }
    }
}
