package com.brireno.librarydb.bean.batches

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "testItems")
data class TestItems(
    val id:String,
    val code:String,
    val checkListId:String?,
    val parentId:String?,
    val name:String?,
    val level:Int?,
    val writeOffDays:Int?,
    val sort:Int,
    val batch_id:String,
    val category:String,
    @PrimaryKey(autoGenerate = true)
    val mId:Int=0
):Parcelable{
    /**
     * Fields are read in the same order writeToParcel writes them; a null id, code, batch_id or
     * category comes back as the text "null".
     */
    constructor(source: Parcel) : this(
        source.readString().toString(),
        source.readString().toString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readInt(),
        source.readString().toString(),
        source.readString().toString(),
        source.readInt()) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(code)
        writeString(checkListId)
        writeString(parentId)
        writeString(name)
        writeValue(level)
        writeValue(writeOffDays)
        writeInt(sort)
        writeString(batch_id)
        writeString(category)
        writeInt(mId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TestItems> = object : Parcelable.Creator<TestItems> {
            override fun createFromParcel(source: Parcel): TestItems = TestItems(source)
            override fun newArray(size: Int): Array<TestItems?> = arrayOfNulls(size)
        }
    }
}
