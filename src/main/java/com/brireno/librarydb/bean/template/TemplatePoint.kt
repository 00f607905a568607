/*
 * Room entity for a point with id, title and remark, where picture is a stored string column,
 * while images and imagesV2 are marked @Ignore, so they are never persisted and exist only in
 * memory.
 */
package com.brireno.librarydb.bean.template

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.brireno.librarydb.bean.convert.ImagesV2Convert
import com.brireno.librarydb.bean.convert.CheckUserConvert
import com.brireno.librarydb.bean.pile.ImageV2

/**
 * 标准化巡检点
 */
@Entity(
    tableName = "templatepoint",
)
@TypeConverters(
    value = [
        CheckUserConvert::class,
        ImagesV2Convert::class,
    ]
)
data class TemplatePoint(
    @PrimaryKey
    @ColumnInfo
    val id: String,
    val remark: String,
    val title: String,
    val picture:String="",
    @Ignore
    var images : List<String>?=null,
    @Ignore
    var imagesV2 : List<ImageV2>?=null,

    var lastPictureTime : String?=null
)
