/*
 * Stores one editable draft per id as raw JSON, along with the user and stage it belongs to, and
 * exposes the draft's picture list by re-reading that JSON.
 */
package com.brireno.librarydb.bean.template

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.brireno.librarydb.bean.convert.ImagesV2Convert
import com.brireno.librarydb.bean.convert.ImagePointConvert
import com.brireno.librarydb.bean.convert.CheckUserConvert
import org.json.JSONObject

@Entity(
    tableName = "template_modify_bean",
)
@TypeConverters(
    value = [
        ImagePointConvert::class,
        CheckUserConvert::class,
        ImagesV2Convert::class,
    ]
)
/**
 * Only the four constructor properties become columns; images has no backing field, so any change
 * to draftJson shows up the next time images is read.
 */
data class TemplateModifyBean(
    val userId : String,
    val stageCode: String,
    var draftJson: String,
    @PrimaryKey
    @ColumnInfo
    val id: String
){
    // Parsed from the "picture" array of draftJson on every access; empty if the JSON is invalid
    val images: List<String>
        get() = draftJson.run {
            val result= mutableListOf<String>()
            try {
                val jsonObj=JSONObject(this)
                if (jsonObj.has("picture")) {
                    val array=jsonObj.getJSONArray("picture")
                    val len=array.length()
                    for(i in 0 until len){
                        // Example: a draftJson of {"picture":["a.jpg","b.jpg"]} gives [a.jpg,
                        // b.jpg], while JSON without a "picture" key gives an empty list.
                        result.add(array.getString(i))
                    }
                }
            } catch (e: Exception) {
            }

            result
        }
}
