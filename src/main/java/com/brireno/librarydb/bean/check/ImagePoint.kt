/*
 * Carries a marked point on a check image together with its image URL and house type, and lets
 * Android pass it between components through a Parcel.
 */
package com.brireno.librarydb.bean.check

import android.os.Parcel
import android.os.Parcelable

data class ImagePoint(var checkImageUrl: String,
                 val pointX: Float,
                 val pointY: Float,
                 var houseTypeId: String):Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them: string, float, float, string.
     * A null string read becomes the text "null" through toString.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readString().toString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(checkImageUrl)
        parcel.writeFloat(pointX)
        parcel.writeFloat(pointY)
        parcel.writeString(houseTypeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImagePoint> {
        override fun createFromParcel(parcel: Parcel): ImagePoint {
            return ImagePoint(parcel)
        }

        override fun newArray(size: Int): Array<ImagePoint?> {
            return arrayOfNulls(size)
        }
    }
}
