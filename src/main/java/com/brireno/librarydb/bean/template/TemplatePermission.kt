package com.brireno.librarydb.bean.template

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.brireno.librarydb.bean.convert.TemplateRolePermissionConvert

/**
 * 标准化权限层级
 */
@Entity(
    tableName = "templatepermission",
)
@TypeConverters(
    value = [
        TemplateRolePermissionConvert::class,
    ]
)
/**
 * roleId is the primary key; infoList may be null and is stored through TemplateRolePermissionConvert.
 */
data class TemplatePermission(
    val roleType:String,
    val roleName:String,
    val roleCode:String,
    val infoList : List<RolePerson>?,
    @PrimaryKey
    @ColumnInfo
    val roleId:String
)
