package com.brireno.librarydb.bean.batches

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "providers")
class ProviderBean(
    val providerGuid: String,
    val providerName: String?,
    val bitchId: String,
    val category: String,
    @PrimaryKey(autoGenerate = true)
    val id:Int=0
) : Parcelable {
    /**
     * A null string read for providerGuid, bitchId or category becomes the text "null" through
     * toString(), so those parameters stay non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(providerGuid)
        parcel.writeString(providerName)
        parcel.writeString(bitchId)
        parcel.writeString(category)
        // Writing id keeps a stored row's key across the parcel; an id of 0 leaves Room to
        // generate one on insert.
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProviderBean> {
        override fun createFromParcel(parcel: Parcel): ProviderBean {
            return ProviderBean(parcel)
        }

        override fun newArray(size: Int): Array<ProviderBean?> {
            return arrayOfNulls(size)
        }
    }

}
