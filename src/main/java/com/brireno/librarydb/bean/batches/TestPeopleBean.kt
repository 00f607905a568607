/*
 * Holds one person attached to a check batch and moves it between Android components through a
 * Parcel; the secondary constructor reads the fields back in exactly the order writeToParcel
 * writes them, and CREATOR hands unparceling to that constructor.
 */
package com.brireno.librarydb.bean.batches

import android.os.Parcel
import android.os.Parcelable
import androidx.room.PrimaryKey

data class TestPeopleBean(
    val category: String,
    val stageCode: String,
    val checkBatchId: String,
    val roleType: String,
    val realName: String,
    val userId: String,
    val userCode: String,
    val providerGuid: String?,
    val orgName: String?,
    val orgId: String?,
    val position: String?,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0) : Parcelable {
    /**
     * The first seven properties are non-null, so a null read there turns into the text "null"
     * instead of failing, while the four nullable properties keep null as it is.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong()) {
    }

    /**
     * Any change to the order or count of writes here needs the same change in the Parcel
     * constructor, otherwise values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(category)
        parcel.writeString(stageCode)
        parcel.writeString(checkBatchId)
        parcel.writeString(roleType)
        parcel.writeString(realName)
        parcel.writeString(userId)
        parcel.writeString(userCode)
        parcel.writeString(providerGuid)
        parcel.writeString(orgName)
        parcel.writeString(orgId)
        parcel.writeString(position)
        parcel.writeLong(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TestPeopleBean> {
        override fun createFromParcel(parcel: Parcel): TestPeopleBean {
            return TestPeopleBean(parcel)
        }

        override fun newArray(size: Int): Array<TestPeopleBean?> {
            return arrayOfNulls(size)
        }
    }

}
