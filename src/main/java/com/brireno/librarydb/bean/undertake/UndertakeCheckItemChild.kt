/*
 * Models one node of a check-item tree that Android can pass between components as a Parcel, with
 * nested child nodes, a qualified status code, description lines and an optional responsible
 * party. The Parcel constructor must read the fields in exactly the order writeToParcel writes
 * them. The body properties isSubmitData, issueCount, parent and status are not written, so a
 * rebuilt node starts with their defaults.
 */
package com.brireno.librarydb.bean.undertake

import android.os.Parcel
import android.os.Parcelable

data class UndertakeCheckItemChild(val id: String,
                                   val name: String,
                                   val child: List<UndertakeCheckItemChild>?,
                                   val qualifiedStatus: Int?,
                                   val questionType: String?,
                                   val offDate: String?,
                                   val roomRelationCheckId: String?,
                                   val itemDescs: ArrayList<String>?,
                                   val providerAssocDuty: UndertakeCheckItemResponsibleParty?) : Parcelable {

    var isSubmitData = false

    var issueCount = 0

    // Stores a lightweight copy holding only id, name and the parent chain; null leaves the current parent as is
    var parent: UndertakeCheckItemChild? = null
        set(parent) {
            if (parent != null) {
                val p = UndertakeCheckItemChild(parent.id, parent.name, null, null, null, null, null, null, null)
                // This assignment runs the setter again on the copy, so each ancestor is copied
                // once more: setting a node's parent to P, whose parent is G, stores a new P whose
                // parent is a new G, each holding only id and name.
                p.parent = parent.parent
                field = p
            }
        }

    var status = 0

    /**
     * Because qualifiedStatus is read as a plain Int, a null written as -1 comes back as -1 rather
     * than null. A null id or name makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.createTypedArrayList(UndertakeCheckItemChild.CREATOR),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList() as ArrayList<String>?,
            parcel.readParcelable(UndertakeCheckItemResponsibleParty::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeTypedList(child)
        // A Parcel has no nullable int, so -1 is written in place of null.
        parcel.writeInt(qualifiedStatus ?: -1)
        parcel.writeString(questionType)
        parcel.writeString(offDate)
        parcel.writeString(roomRelationCheckId)
        parcel.writeStringList(itemDescs)
        // Flags 0 writes the party with no special write options.
        parcel.writeParcelable(providerAssocDuty, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UndertakeCheckItemChild> {
        override fun createFromParcel(parcel: Parcel): UndertakeCheckItemChild {
            return UndertakeCheckItemChild(parcel)
        }

        override fun newArray(size: Int): Array<UndertakeCheckItemChild?> {
            return arrayOfNulls(size)
        }
    }

}
