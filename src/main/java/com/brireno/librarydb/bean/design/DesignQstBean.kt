/*
 * Holds one design issue record with its images, project context, assignees, status and logs, and
 * turns its coded risk level and status into Chinese display labels. Status, people, logs and
 * dates can change after construction, while classification fields stay fixed.
 */
package com.brireno.librarydb.bean.design

data class DesignQstBean(
    val id:String,
    val productImgs:List<String>,
    val ifExpire:Boolean,
    val expireTime:String?,
    //1待分配，2待确认，3待整改，4待复验，5正常关闭，6非正常关闭
    var status:Int,
    val orgCode:String,
    val orgName:String,
    val projectCode:String,
    val projectName:String,
    val stageCode:String,
    val stageName:String,
    val professionalId:String,
    //专业
    val professional:String,
    val issueId:String,
    //问题
    val issue:String,
    val issueReasonId:String,
    //问题原因
    val issueReason:String,
    val sn:String,
    val stageId:String,
    val stage:String,
    val ifStop:Boolean, //是否停检
    val stopPointsId:String?,
    val stopPoints:String?, //停检点

    //风险等级 1低、2一般、3重大
    val importance:String,
    val designImgs:List<String>?,

    //项目经理
    val projectManager:String,
    val projectManagerId:String?,

    var reviewUser:String,
    var reviewUserId:String,

    //问题日志
    var logs:MutableList<DesignQstLog>?,

    //整改人
    var rectifyUser:String?,
    var rectifyUserId:String?,

    var completeDate:String?,
    var updateDateTime: Long,
    var createUser:String,
    var createUserId:String
){
    /**
     * Body properties like this are left out of the data class equals, hashCode, copy and
     * toString, so a copy resets them to their defaults.
     */
    var qstId:Long = 0
    var syncType = 0
    var syncPro = 0
    var lastShowTime = 0L
    /**
     * Matches importance as text, so only "1" to "3" get labels; any other value, such as "01" or
     * "4", gives an empty string.
     */
    fun getImportanceShow():String{
        return when(importance){
            "1"->{
                "低风险"
            }
            "2"->{
                "一般风险"
            }
            "3"->{
                "重大风险"
            }
            else->{
                ""
            }
        }
    }
    /**
     * Reads status at call time, so the label follows later changes; codes outside 1 to 6 give an
     * empty string.
     */
    fun getStatusShow():String{
        return when(status){
            1->{
                "待分配"
            }
            2->{
                "待确认"
            }
            3->{
                "待整改"
            }
            4->{
                "待复验"
            }
            5->{
                "正常关闭"
            }
            6->{
                "非正常关闭"
            }
            else->{
                ""
            }
        }
    }
}
