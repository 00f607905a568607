/*
 * Describes one project by its name, code, organisation, parent project, location, coordinates and
 * yesterday's sign figures; most fields are nullable and all are var.
 */
package cn.brireno.qc.net.data

/**
 * Because id defaults to 0, two beans built without an id are equal whenever all their other
 * fields match, since data class equality and hashCode compare every constructor property.
 */
data class ProjectBean(
        var projname: String,//项目名称
        var projshortname: String?,//项目简称
        var projcode: String,
        var orgcode: String?,//公司code
        var orgname: String,//公司
        var projstatus: String?,//项目状态
        var parentCode: String?,//项目的父项目code
        var parentName: String?,//项目的父项目名称
        var proStageCode: String?,//项目阶段
        var city: String?,//项目城市
        var address: String?,//项目详细地址
        var status: String?,//项目状态
        var level: String?,//项目等级
        var lng: Double?,
        var lat: Double?,
        var disktype: String?,
        var data_date: String?,
        var yesterdaysignarea: Double?,
        var yesterdaysignamount: Double?,
        var yesterdaysignhouses: Int?,
        val id: Int = 0//本地添加Key
)
