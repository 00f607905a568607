package com.brireno.librarydb.bean.alone

// 平图
class AlonePlaceShowBean(val category: String, val orgCode: String, val orgName: String,
                         val partName: String, val projectCode: String, val projectName: String,
                         val divisionPositionId: String, val id: String)
