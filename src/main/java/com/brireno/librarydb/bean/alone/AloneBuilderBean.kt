/*
 * Carries one builder entry between Android components through a Parcel. writeToParcel writes the
 * five constructor strings, then showId and batchId, and the Parcel constructor reads them back in
 * that same order.
 */
package com.brireno.librarydb.bean.alone

import android.os.Parcel
import android.os.Parcelable

class AloneBuilderBean(
    val banCode: String,
    val checkItemId: String,
    val providerGuid: String,
    val providerName: String,
    val unit: String
) : Parcelable {
    var showId: Long = 0
    var batchId = ""

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so reordering either side
     * breaks decoding; a null string throws through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
        showId = parcel.readLong()
        batchId = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(banCode)
        parcel.writeString(checkItemId)
        parcel.writeString(providerGuid)
        parcel.writeString(providerName)
        parcel.writeString(unit)
        parcel.writeLong(showId)
        parcel.writeString(batchId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<AloneBuilderBean> {
        override fun createFromParcel(parcel: Parcel): AloneBuilderBean {
            return AloneBuilderBean(parcel)
        }

        override fun newArray(size: Int): Array<AloneBuilderBean?> {
            return arrayOfNulls(size)
        }
    }
}
