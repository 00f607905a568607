/*
 * Holds one patrol inspection problem record with its location, people and workflow logs, and
 * derives display values and an upload payload from it. The problemDraft field is a JSON string
 * that getPendingImages, getLastImageFromDraft and getProblemData each parse into a
 * PatrolProblemDraft on every call, and no parsed result is kept between calls.
 * getLastImageFromLogs reads orderLogs instead, while getStatusLabel and getLevelName map the
 * status and importance codes to labels. getProblemData merges draft values with the record's own
 * fields into a JSONObject, choosing between them by status and by the draft's ifPush flag.
 */
package com.brireno.librarydb.bean.patrol

import cn.brireno.librarycommon.net.GsonUtil
import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.building.RoomBean
import com.brireno.librarydb.bean.building.UnitBean
import com.brireno.librarydb.bean.check.CheckPeopleBean
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.check.ImagePoint
import org.json.JSONArray
import org.json.JSONObject
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the
 * mutable flags such as hasModifyData and delFlag.
 */
data class PatrolProblemDetail(
    val id:String,
    // 关联巡检批次
    val batchId:String,
    // 关联巡检内容模板
    val templateId:String,
    // 问题内容/标题
    val title:String,
    /**
     * 问题当前状态
     * status=ZX01 用户已提交
     * status=ZX02 待整改
     * status=ZX03 待复验
     * status=ZX04 重新整改
     * status=ZX05 正常关闭
     * status=ZX06 非正常关闭
     * status=ZX07 待指派
     * status=ZX08 已作废
     */
    val status:String,  // 问题当前状态
    
    // 房间、房间户型、巡检点、公共区域信息
    val location:String,
    // 模板分类 - 户内 户外 等
    val category:String,
    // 创建人
    val creator:String,

    // 问题登记人
    val createUser:String,
    // 数据归属人
    var dataOwner:String,
    // 对应巡检模板所在节点
    val stageCode:String,
    // 问题期限
    val expireTime:String?,
    // 最后更新时间
    val lastUpdateTime:Long,
    // 上一次同步时间
    val updateDate:Long,

    // 问题流程
    var orderLogs:List<PatrolProblemLog>? = null,

    // 是否逾期
    var ifExpire:Boolean? = null,
    // 是否曾退回、驳回
    var ifReactivate:Boolean? = null,
    // 作废原因
    var writeOffDays:String? = null,
    // 关联巡检模板项名称
    var ckItemName:String? = null,
    // 关联巡检模板项ID
    var ckItemId:String? = null,
    // 问题重要程度 一般: 1 ,重大: 2 , 紧急: 3
    var importance:String? = null,
    // 问题所在地点编号 - 上位机
    var banCode:String? = null,
    // 楼栋 --  上位机
    var banName:String? = null,
    // 单元 --  上位机
    var unit:String? = null,
    // 层 -- 上位机
    var floor:String? = null,
    // 关联巡检平面图
    var checkImageUrl:String? = null,
    // 第一张截屏X坐标
    var pointX:Double? = null,
    // 第一张截屏Y坐标
    var pointY:Double? = null,
    // 房间号
    val roomCode:String? = null,
    // 房间
    val roomName:String? = null,
    // 主处理人 /指定处理人
    val processor:CheckPeopleBean? = null,
    // 重新处理人
    val reProcessor:CheckPeopleBean? = null,
    // 抄告用户
    val copyProcessors:List<CheckPeopleBean>? = null,
    // 提供单位名称(施工单位、监理单位)
    val providerName:String? = null,
    // 提供单位 - guid(施工单位、监理单位)
    val providerGuid:String? = null,
    // 问题描述草稿
    val problemDraft:String? = null,
    // 头像
    val avatar:String? = null,
    // 是否有数据需要上传
    var hasModifyData:Boolean = false,
    // 数据是否需要删除
    var delFlag:Boolean? = false,
    val keyID:Int = 0
){

    /**
     *    获取草稿中的图片
     */
    fun getPendingImages():List<String>?{
        // A new Gson instance parses the draft on each call; a null draft gives a null bean and so
        // a null list.
        val problemDraftBean:PatrolProblemDraft? = Gson().fromJson<PatrolProblemDraft>(problemDraft,PatrolProblemDraft::class.java)
        return problemDraftBean?.images
    }

    /**
     * 获取草稿中最后一张图片
     */
    fun getLastImageFromDraft():String{
        // Returns the first non-blank entry in list order, e.g. ["", "a", "b"] gives "a"; an empty
        // string comes back when the draft, its image list or every entry is missing or blank.
        val pendingImages = getPendingImages()
        if (pendingImages != null) {
            for (image in pendingImages){
                if(!image.isNullOrBlank())
                    return image
            }
        }
        return ""
    }

    /**
     * 获取流程中最后一张图片
     */
    fun getLastImageFromLogs():String{
        var lastImage = ""
        orderLogs?.let { logs->
            for(log in logs){
                // Only logs with orderType "01" or "09" are considered; any other log leaves the
                // current result untouched.
                if(log.orderType == "01" || log.orderType == "09"){
                    // 无图片的流程会清空之前找到的图片
                    if(log.getImages().isEmpty()){
                        lastImage = ""
                        continue
                    }
                    // Takes the first non-blank image of a matching log. Trace: logs 01 [x], 05
                    // [y], 09 [" ", z] give z, and a later 01 log with no images resets the result
                    // to "". A matching log whose images are all blank keeps the earlier value.
                    for(image in log.getImages()){
                        if(!image.isBlank()) {
                            lastImage = image
                            break
                        }
                    }
                }
            }
        }
        return lastImage
    }

    /**
     * 获取对应状态标签
     */
    fun getStatusLabel():String{
        // Each of the eight ZX codes maps to a fixed label string; any other status, including the
        // "DB2" checked in getProblemData, yields an empty string.
        return when(status){
            "ZX01" -> "\u5df2\u63d0\u4ea4"
            "ZX02" -> "\u5f85\u6574\u6539"
            "ZX03" -> "\u5f85\u590d\u9a8c"
            "ZX04" -> "\u91cd\u65b0\u6574\u6539"
            "ZX05" -> "\u6b63\u5e38\u5173\u95ed"
            "ZX06" -> "\u975e\u6b63\u5e38\u5173\u95ed"
            "ZX07" -> "\u5f85\u6307\u6d3e"
            "ZX08" -> "\u5df2\u4f5c\u5e9f"
            else -> ""
        }
    }

    /**
     * 获取问题等级标签
     */
    fun getLevelName():String{
        // Importance "1", "2" and "3" map to fixed labels; null or any other value shows "--".
        return when(importance){
            "1" -> "\u4e00\u822c"
            "2" -> "\u91cd\u5927"
            "3" -> "\u7d27\u6025"
            else -> "--"
        }
    }

    /**
     * 尝试将草稿内容组装为一个上传的json
     */
    fun getProblemData():JSONObject{
        var problemDraftBean:PatrolProblemDraft? = null
        // Parse failures are swallowed and leave the bean null, so the payload then carries only
        // the record's own fields and "ifPush": false.
        try {
            problemDraftBean = GsonUtil.fromJson<PatrolProblemDraft>(problemDraft, PatrolProblemDraft::class.java)
        }catch (e:Exception){
        }

        val jsonProblem = JSONObject()
        problemDraftBean?.content?.let {
            jsonProblem.put("content",it)
        }
        // org.json's put with a null value removes the key, so a null ckItemId leaves checkItemId
        // out of the payload.
        jsonProblem.put("batchId",batchId)
        jsonProblem.put("checkItemId",ckItemId)
        jsonProblem.put("templateId",templateId)
        val buildingBean: BuildingBean? = problemDraftBean?.buildingBean
        val unitBean: UnitBean? = problemDraftBean?.unitBean
        val floor = problemDraftBean?.floor
        val roomBean: RoomBean? = problemDraftBean?.roomBean
        val imagePoint: ImagePoint? = problemDraftBean?.imagePoint
        val modifyUser: CheckUser? = problemDraftBean?.modifyUser
        val checkedUser: CheckUser? = problemDraftBean?.checkedUser
        val pushUsers = problemDraftBean?.copyUsers
        val ifPush = problemDraftBean?.ifPush
        val writeOffDays = problemDraftBean?.writeOffDays
        val ifntPub = importance
        buildingBean?.let {
            jsonProblem.put("banCode",it.banCode)
        }
        unitBean?.let {
            jsonProblem.put("unit",it.unitName)
        }
        if(!floor.isNullOrEmpty()){
            jsonProblem.put("floor",floor)
        }
        roomBean?.let {
            jsonProblem.put("roomCode",it.roomCode)
        }
        // For status "DB2" the id is added and every location key is rewritten with the draft
        // value first and the record's own field as fallback; e.g. a draft without unitBean and
        // unit = "2" gives "unit": "2". For other statuses location keys come only from the draft.
        if(this.status == "DB2"){
            jsonProblem.put("id",id)
            jsonProblem.put("banCode",buildingBean?.banCode ?: this.banCode)
            jsonProblem.put("unit", unitBean?.unitName ?:  this.unit)
            // The fallback here applies to a null or blank draft floor, whereas the earlier check
            // only skipped null or empty, so a blank draft floor is replaced by this.floor.
            jsonProblem.put("floor",if(floor != null && !floor.isBlank()) floor else this.floor)
            jsonProblem.put("roomCode",roomBean?.roomCode ?: this.roomCode)
        }
        imagePoint?.let {
            val imageJson = JSONObject()
            imageJson.put("houseTypeId",it.houseTypeId)
            imageJson.put("checkImageUrl",it.checkImageUrl)
            imageJson.put("pointX",it.pointX)
            imageJson.put("pointY",it.pointY)
            jsonProblem.put("problemInHouse",imageJson)
        }
        // Importance is taken from the record, not the draft, and is omitted when null or empty.
        if(!ifntPub.isNullOrEmpty()){
            jsonProblem.put("importance",ifntPub)
        }
        // Stamped with the device clock in the default time zone at the moment the payload is
        // built.
        val createTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
        jsonProblem.put("createTime",createTime)
        // When ifPush is null or false, only "ifPush": false is written and no processor,
        // reProcessor or copy users are sent.
        if(ifPush == true){
            jsonProblem.put("ifPush",true)
            if(!writeOffDays.isNullOrEmpty()){
                jsonProblem.put("writeOffDays",writeOffDays)
            }
            modifyUser?.let {
                val modifyUserJson = JSONObject()
                modifyUserJson.put("id",it.id)
                modifyUserJson.put("name",it.name)
                modifyUserJson.put("code",it.userCode)
                jsonProblem.put("processor",modifyUserJson)

                // Provider name and guid are sent only when the processor has a non-empty company
                // guid.
                if(!it.companyGuid.isNullOrEmpty()){
                    jsonProblem.put("providerName",modifyUser.companyName)
                    jsonProblem.put("providerGuid",modifyUser.companyGuid)
                }
            }
            checkedUser?.let {
                val checkedUserJson = JSONObject()
                checkedUserJson.put("id",it.id)
                checkedUserJson.put("name",it.name)
                checkedUserJson.put("code",it.userCode)
                jsonProblem.put("reProcessor",checkedUserJson)
            }
            // When pushing, copyProcessors is always present, as an empty array if the draft has
            // no copy users.
            val pushJSonArray = JSONArray()
            pushUsers?.let {
                for(user in it){
                    val json = JSONObject()
                    json.put("id",user.id)
                    json.put("name",user.name)
                    json.put("code",user.userCode)
                    pushJSonArray.put(json)
                }
            }
            jsonProblem.put("copyProcessors",pushJSonArray)
        }else{
            jsonProblem.put("ifPush",false)
        }
        return jsonProblem
    }
}
