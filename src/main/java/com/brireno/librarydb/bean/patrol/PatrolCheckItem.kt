/*
 * Describes a check item that can nest. parentId and the children list link items into a tree, and
 * isOpen, templateId, score, hasLocalData and count can change after creation. The item is passed
 * between Android components as a Parcelable, where writeToParcel and the Parcel constructor
 * mirror each other field by field.
 */
package com.brireno.librarydb.bean.patrol

import android.os.Parcel
import android.os.Parcelable

data class PatrolCheckItem(
    val id: String,
    val name: String,
    val level: Int,
    val parentId: String? = null,
    var templateId: String? = null,
    var isOpen: Boolean = false,
    val redLine: Boolean = false,
    val extension: String? = null,
    var score: Double? = 0.0,
    val problemNumber: Int? = 0,
    var hasLocalData: Boolean = false,
    var count: Int = 0,
    val itemId:Int = 0
) : Parcelable

{
    // This is a body property, so it is left out of equals, hashCode, copy and parceling, and a
    // parceled item comes back with null children.
    var children: List<PatrolCheckItem>? = null

    var viewType: String? = null

    // Reads fields in exactly writeToParcel's order, so the two must change together; the !! on id
    // and name throws if null was written.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt()
    ) {
        viewType = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(level)
        parcel.writeString(parentId)
        parcel.writeString(templateId)
        parcel.writeByte(if (isOpen) 1 else 0)
        parcel.writeByte(if (redLine) 1 else 0)
        parcel.writeString(extension)
        // writeValue tags the type and allows null, and the constructor's as? cast turns a type
        // mismatch into null.
        parcel.writeValue(score)
        parcel.writeValue(problemNumber)
        parcel.writeByte(if (hasLocalData) 1 else 0)
        parcel.writeInt(count)
        parcel.writeInt(itemId)
        parcel.writeString(viewType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PatrolCheckItem> {
        override fun createFromParcel(parcel: Parcel): PatrolCheckItem {
            return PatrolCheckItem(parcel)
        }

        override fun newArray(size: Int): Array<PatrolCheckItem?> {
            return arrayOfNulls(size)
        }
    }
}
