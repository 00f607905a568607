package cn.brireno.qc.net.data

/**
 * All eight fields are non-null with no defaults, so every value must be supplied.
 */
data class ProjectDetail(
        val cityCode: String,//城市Code
        val cityName: String,//城市名称
        val orgCode: String,//组织Code
        val orgName: String,//组织名称
        val projectCode: String,//项目code
        val projectName: String,//项目名称
        val stageCode: String,//项目阶段
        val stageName: String//项目阶段名称
)
