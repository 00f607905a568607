/*
 * Carries work-face progress, remark, category and stage, org and project codes. It can be written
 * to an Android Parcel and rebuilt from one, so it can be passed between components.
 */
package cn.brireno.qc.net.data

import android.os.Parcel
import android.os.Parcelable

data class WorkFaceAddBean(var progress:Double, var remark:String, var category: String,
                           var stageCode:String, var orgCode:String, var projectCode:String) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; a null string reads back as the
     * text "null".
     */
    constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(progress)
        parcel.writeString(remark)
        parcel.writeString(category)
        parcel.writeString(stageCode)
        parcel.writeString(orgCode)
        parcel.writeString(projectCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Used by Parcelable to rebuild instances and create typed arrays.
     */
    companion object CREATOR : Parcelable.Creator<WorkFaceAddBean> {
        override fun createFromParcel(parcel: Parcel): WorkFaceAddBean {
            return WorkFaceAddBean(parcel)
        }

        override fun newArray(size: Int): Array<WorkFaceAddBean?> {
            return arrayOfNulls(size)
        }
    }

}
