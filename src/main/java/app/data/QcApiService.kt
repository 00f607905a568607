/*
 * Declares the Retrofit contract between the app and its backend. Each interface method maps one
 * HTTP verb and path to a suspend call, and its parameters become query strings, path segments, a
 * query map or a request body. Writes take a RequestBody the caller has already built, so content
 * type and serialization are settled before the call. Most results come back wrapped in
 * ResponseModel, paged ones nest ResponseModelPage inside it, and two return a raw ResponseBody.
 * Many paged fetches pair a page index with a Long last-update value. The companion exposes a
 * DataManager lookup.
 */
package app.data

import android.content.Context
import cn.brireno.librarycommon.beans.TestVersionData
import cn.brireno.librarycommon.beans.permission.PermissionData
import cn.brireno.librarycommon.beans.token.Token
import cn.brireno.librarycommon.beans.user.User
import cn.brireno.librarycommon.beans.user.UserProfile
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.net.ResponseModelPage
import cn.brireno.qc.net.data.AloneResponse
import cn.brireno.qc.net.data.BannerBean
import cn.brireno.qc.net.data.BatchBean
import cn.brireno.qc.net.data.CheckItemListBean
import cn.brireno.qc.net.data.LoginResponseModel
import cn.brireno.qc.net.data.LoginResponseModelV2
import cn.brireno.qc.net.data.MessageBean
import cn.brireno.qc.net.data.MessageTotalData
import cn.brireno.qc.net.data.NoticeCompany
import cn.brireno.qc.net.data.ProjectDetail
import cn.brireno.qc.net.data.ProviderProject
import cn.brireno.qc.net.data.RecruitNoticeBean
import cn.brireno.qc.net.data.RecruitNoticeDetailBean
import cn.brireno.qc.net.data.RoleInfos
import cn.brireno.qc.net.data.SettingBean
import cn.brireno.qc.net.data.SupplierBean
import cn.brireno.qc.net.data.SystemNoticeBean
import cn.brireno.qc.net.data.TaskListBean
import cn.brireno.qc.net.data.TenderNoticeBean
import cn.brireno.qc.net.data.TenderNoticeDetailBean
import cn.brireno.qc.net.data.TicketCountBean
import cn.brireno.qc.net.data.TransferBean
import cn.brireno.qc.net.data.TransferListBean
import cn.brireno.qc.net.data.WorkFaceDetailBean
import cn.brireno.qc.net.data.patrol.PatrolAction
import cn.brireno.qc.net.data.patrol.PatrolScore
import cn.brireno.qc.net.data.patrol.PatrolTemplateScore
import cn.brireno.qc.net.data.setting.SettingData
import cn.brireno.qc.net.data.task.TaskCategory

import com.brireno.librarydb.bean.NetProjectBean
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import com.brireno.librarydb.bean.alone.AloneCollectionBean
import com.brireno.librarydb.bean.alone.AloneEmployeeMsgBean
import com.brireno.librarydb.bean.alone.AloneEmployeesTeam
import com.brireno.librarydb.bean.alone.AlonePlaceBean
import com.brireno.librarydb.bean.alone.AloneQuestionBean
import com.brireno.librarydb.bean.alone.HousePartBean
import com.brireno.librarydb.bean.batches.TestPeopleBean
import com.brireno.librarydb.bean.building.BasicsBean
import com.brireno.librarydb.bean.check.QuestionDetail
import com.brireno.librarydb.bean.common.OfflineVersion
import com.brireno.librarydb.bean.design.DesignBaseBean
import com.brireno.librarydb.bean.design.DesignQstBean
import com.brireno.librarydb.bean.patrol.PatrolBatch
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import com.brireno.librarydb.bean.patrol.PatrolCheckItemVersion
import com.brireno.librarydb.bean.patrol.PatrolCheckType
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import com.brireno.librarydb.bean.patrol.PatrolSection
import com.brireno.librarydb.bean.patrol.PatrolSectionVersion
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import com.brireno.librarydb.bean.pile.PileCheckItemVersion
import com.brireno.librarydb.bean.pile.PileCheckNote
import com.brireno.librarydb.bean.pile.PileSection
import com.brireno.librarydb.bean.pile.PileSectionUser
import com.brireno.librarydb.bean.process.ProcessCheckBean
import com.brireno.librarydb.bean.process.ProcessCustomizeBatch
import com.brireno.librarydb.bean.process.ProcessProblemDetail
import com.brireno.librarydb.bean.process.ProcessSection
import com.brireno.librarydb.bean.process.ProcessVersion
import com.brireno.librarydb.bean.template.TemplateCheckDetail
import com.brireno.librarydb.bean.template.TemplateProblemDetail
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemDetail
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemStatus
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemVersion
import com.brireno.librarydb.bean.undertake.UndertakeProblemResponse

import java.util.HashMap

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit generates the implementation at runtime from these annotations and resolves each path
 * against the base URL set where the instance is built. A path without a leading slash keeps the
 * base URL's own path segment. A path starting with '/' resolves from the host root and drops that
 * segment, so the two styles mixed below reach the same prefix only when the base URL has no path.
 * Every method is suspend, so it must be called from a coroutine, and a non-2xx status is thrown
 * as HttpException rather than returned.
 */
interface QcApiService {

    /**
     * Sends a bare GET with no arguments, so the path alone identifies the request. The
     * PermissionData result arrives inside the same ResponseModel wrapper most calls here use.
     */
    @GET("app/common/permission")
    suspend fun getPermission(): ResponseModel<PermissionData>

    /**
     * The version is part of the path segment, not a query parameter. The result is parsed as
     * SettingData, a different type from the SettingBean that registerPush returns, so the two
     * settings shapes are not interchangeable.
     */
    @GET("app/common/systemSetting/v3")
    suspend fun getSystemSetting(): ResponseModel<SettingData>

    /**
     * Takes no arguments and returns a Token inside ResponseModel. Whatever identifies the user
     * has to travel with the request outside this signature, because nothing here carries it.
     */
    @GET("app/auth/getTokens")
    suspend fun getTokens(): ResponseModel<Token>

    /**
     * 使用用户名密码登录
     */
    @POST("auth/oauth/token?grant_type=password&scope=server")
    suspend fun loginWithPassword(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("code") code: String
    ): ResponseModel<LoginResponseModel>


    /**
     * The body is sent exactly as the caller built it, including its media type. The result is
     * LoginResponseModelV2, the same type loginWithSmsCode returns, while password login, refresh
     * and token conversion return LoginResponseModel, so callers handle two login response shapes.
     */
    @POST("pdp/manage/auth/token/app")
    suspend fun loginWithAppToken(@Body body: RequestBody): ResponseModel<LoginResponseModelV2>

    /**
     * Both parameters are non-null Strings, so both query parameters are always sent. Retrofit
     * omits a query parameter only when its value is null, which this signature cannot pass.
     */
    @GET("uc/user/detail")
    suspend fun getUserDetail(
        @Query("userId") userId: String,
        @Query("dataInfo") dataInfo: String,
    ): ResponseModel<UserProfile>

    /**
     * Posts to the same token path as loginWithPassword; only the static grant_type fixed in the
     * path string tells the two apart. The refresh token is appended as a query parameter after
     * the static ones, and the result type matches password login, so one handler can process
     * both.
     */
    @POST("auth/oauth/token?grant_type=refresh_token")
    suspend fun refreshLoginToken(@Query("refresh_token") refreshToken: String): ResponseModel<LoginResponseModel>

    /**
     * Shares its path with sendSmsCodeWithSource; the only difference is whether a source query
     * parameter is added. Both return a String payload rather than a structured object.
     */
    @GET("pdp/manage/auth/send")
    suspend fun sendSmsCode(@Query("phone") phone: String): ResponseModel<String>
    /**
     * 获取短信验证码（带source参数）
     */
    @GET("pdp/manage/auth/send")
    suspend fun sendSmsCodeWithSource(
        @Query("phone") phone: String,
        @Query("source") source: String
    ): ResponseModel<String>
    /**
     * 短信验证码登录
     */
    @POST("pdp/manage/auth/sms/app")
    suspend fun loginWithSmsCode(@Body body: RequestBody): ResponseModel<LoginResponseModelV2>

    /**
     * Posts a caller-built body and reads back a Boolean inside ResponseModel. findPassword below
     * uses the same shape under the same uc/account prefix.
     */
    @POST("uc/account/verification")
    suspend fun verifyAccount(@Body body: RequestBody): ResponseModel<Boolean>

    /**
     * Like verifyAccount, the server's answer is reduced to a Boolean payload, so callers must
     * look at both the wrapper and that flag to tell a rejected request from a failed one.
     */
    @POST("uc/account/find/pass")
    suspend fun findPassword(@Body body: RequestBody): ResponseModel<Boolean>

    /**
     * Logout is a GET with no body and no parameters. Any token it ends is whatever the HTTP
     * client attaches to the request.
     */
    @GET("app/auth/logout")
    suspend fun logout(): ResponseModel<String>

    /**
     * The user code goes in the query string. Its counterpart registerPush sends its fields
     * through a query map and returns a SettingBean, while this returns only a String.
     */
    @GET("qc/push/unregister")
    suspend fun unregisterPush(@Query("userCode") userCode: String): ResponseModel<String>

    /**
     * The converted result is typed as LoginResponseModel, the same type password login and
     * refresh return, so it can be handled as a fresh login response.
     */
    @POST("auth/user/token/convert")
    suspend fun convertUserToken(
        @Body body: RequestBody
    ): ResponseModel<LoginResponseModel>

    /**
     * Returns typed RoleInfos keyed by both mobile and companyId. getSyncUserRoles and
     * getUserRoleNames, by contrast, return plain MutableList<String> role names with no
     * arguments.
     */
    @GET("pdp/app/user/role/v2")
    suspend fun getUserRoleInfos(
        @Query("mobile") mobile: String,
        @Query("companyId") companyId: String
    ): ResponseModel<List<RoleInfos>>

    /**
     * 项目列表
     */
    @GET("qc/proView/orgTree")
    suspend fun getProjectOrgTree(): ResponseModel<MutableList<NetProjectBean>>

    /**
     * 供应商项目列表
     */
    @GET("qc/proView/provider/orgTree/v2")
    suspend fun getProviderOrgTree(@Query("companyId") companyId: String): ResponseModel<MutableList<NetProjectBean>>

    /**
     * Returns a single ProjectDetail for one stage code. The stageCode string is the same key that
     * most of the stage-scoped calls below take as a query or path value.
     */
    @GET("qc/proView/stageInfo")
    suspend fun getStageInfo(@Query("stageCode") stageCode: String): ResponseModel<ProjectDetail>

    /**
     * 点检表缓存
     */
    @GET("qc/template/checkItem/downloadFile")
    suspend fun downloadTemplateCheckItemVersion(
    ): ResponseModel<OfflineVersion>

    /**
     * 首件样板问题
     */
    @GET("qc/template/mobile/question/list")
    suspend fun getTemplateQuestionPage(
        @Query("stageCode") stageCode: String,
        @Query("lastUpdateDate") lastUpdateDate: Long,
        @Query("current") current: Int,
        @Query("size") size: Int
    ): ResponseModel<ResponseModelPage<TemplateProblemDetail>>
    /**
     * 首件样板问题（每页50条）
     */
    @GET("qc/template/mobile/question/list?size=50")
    suspend fun getTemplateQuestionPage50(
        @Query("stageCode") stageCode: String,
        @Query("current") current: Int,
        @Query("lastUpdateDate") lastUpdateDate: Long
    ): ResponseModel<ResponseModelPage<TemplateProblemDetail>>


    /**
     * 首件样板问题-详情
     */
    @GET("qc/template/mobile/question/info/{id}")
    suspend fun getTemplateQuestionInfo(@Path("id") id: String): ResponseModel<TemplateProblemDetail>

    /**
     * 首件样板问题整改
     */
    @POST("qc/template/mobile/question/rectify")
    suspend fun rectifyTemplateQuestion(@Body requestBody: RequestBody): ResponseModel<String>

    /**
     * 首件样板问题新增
     */
    @POST("qc/template/mobile/question/add")
    suspend fun addTemplateQuestion(@Body requestBody: RequestBody): ResponseModel<String>

    /**
     * 首件样板点检明细
     */
    @GET("qc/template/mobile/detail/pageBasic")
    suspend fun getTemplateDetailPage(
        @Query("stageCode") stageCode: String,
        @Query("lastUpdateDate") lastUpdateDate: Long,
        @Query("current") current: Int,
        @Query("size") size: Int
    ): ResponseModel<ResponseModelPage<TemplateCheckDetail>>

    /**
     * 首件样板点检明细（每页50条）
     */
    @GET("qc/template/mobile/detail/pageBasic?size=50")
    suspend fun getTemplateDetailPage50(
        @Query("stageCode") stageCode: String,
        @Query("current") current: Int,
        @Query("lastUpdateDate") lastUpdateDate: Long,
    ): ResponseModel<ResponseModelPage<TemplateCheckDetail>>



    /**
     * 首件样板点检明细提交
     */
    @POST("qc/template/mobile/detail/submit")
    suspend fun submitTemplateDetail(@Body body: RequestBody,): ResponseModel<String>


    /**
     * 首件样板点检备注
     */
    @POST("qc/template/mobile/detail/remark")
    suspend fun saveTemplateDetailRemark(
        @Body requestBody: RequestBody
    ): ResponseModel<String>


    /**
     * 首件样板-标段列表
     */
    @GET("qc/template/mobile/detail/sectionList")
    suspend fun getTemplateDetailSectionList(@Query("stageCode") stageCode: String,): ResponseModel<MutableList<ProcessSection>>

    /**
     * 首件样板点检明细基本信息
     */
    @GET("qc/template/mobile/detail/getBasicInfo")
    suspend fun getTemplateDetailBasicInfo(@Query("detailId") detailId: String): ResponseModel<TemplateCheckDetail>
    /**
     * 获取字典编码
     */
    @GET("qc/sysDict/getCode")
    @Headers("CONNECT_TIMEOUT: 1500", "READ_TIMEOUT: 2000", "WRITE_TIMEOUT: 2000", "Content-Type: application/x-www-form-urlencoded")
    suspend fun getDictCode(
        @Query("parentCode") code: String,
        @Query("type") type: Int
    ): ResponseModel<MutableList<PatrolCheckType>>

    /**
     * The leading slash resolves this path from the host root rather than under the base URL's
     * path. Both query values are non-null Strings, so both are always sent.
     */
    @GET("/qc/zxxj/section/list")
    suspend fun getZxxjSectionList(
        @Query("stageCode") stageCode: String,
        @Query("checkType") checkType: String,
    ): ResponseModel<MutableList<PatrolSection>>

    /**
     * Also uses a root-relative path. It takes no arguments and returns the same PatrolCheckType
     * list type that getDictCode returns, so both feed the same element model.
     */
    @GET("/qc/sysDict/zzxj")
    suspend fun getZzxjDictTypes(): ResponseModel<MutableList<PatrolCheckType>>

    /**
     * 同步模板
     */
    @GET("qc/specialInspection/syncTemplate")
    suspend fun syncSpecialInspectionTemplate(): ResponseModel<MutableList<PatrolTemplate>>

    /**
     * 点检项列表缓存判断
     */
    @GET("qc/specialInspection/syncCheckItem")
    suspend fun syncSpecialInspectionCheckItem(@Query("batchId") id: String): ResponseModel<PatrolCheckItemVersion?>

    /**
     * The payload type here is the non-null PatrolSectionVersion, while
     * syncSpecialInspectionCheckItem declares PatrolCheckItemVersion? as nullable. Callers must
     * expect a null payload only from the latter's declared type.
     */
    @GET("qc/specialInspection/syncSection")
    suspend fun syncSpecialInspectionSection(@Query("batchId") batchId: String): ResponseModel<PatrolSectionVersion>

    /**
     * 同步完成回执
     */
    @GET("qc/specialInspection/syncBatch/success")
    suspend fun notifySpecialInspectionSyncSuccess(@Query("batchId") batchId: String): ResponseModel<String>

    /**
     * 公司用户列表
     */
    @GET("qc/specialInspection/companyUsers")
    suspend fun getSpecialInspectionCompanyUsers(@Query("sectionId") sectionId: String): ResponseModel<PatrolSection?>

    /**
     * Creates a record from a caller-built body. The response payload is typed as a plain String
     * rather than a structured object.
     */
    @POST("qc/specialInspection/add")
    suspend fun addSpecialInspection(@Body body: RequestBody): ResponseModel<String>

    /**
     * Same request and response shape as addSpecialInspection, but on the submit path. The body
     * content decides what is submitted.
     */
    @POST("qc/specialInspection/submit")
    suspend fun submitSpecialInspection(@Body body: RequestBody): ResponseModel<String>

    /**
     * Posts a caller-built body to the reset path. As with the neighbouring writes, only a String
     * payload comes back.
     */
    @POST("qc/specialInspection/resetData")
    suspend fun resetSpecialInspectionData(@Body body: RequestBody): ResponseModel<String>

    /**
     * 删除
     */
    @GET("qc/specialInspection/deleteOne")
    suspend fun deleteSpecialInspection(@Query("batchId") id: String): ResponseModel<String?>

    /**
     * 结束
     */
    @GET("/qc/specialInspection/close")
    suspend fun closeSpecialInspection(@Query("batchId") id: String): ResponseModel<String?>

    /**
     * Unlike add and submit above, this path starts with '/', so it resolves from the host root
     * and drops any path segment in the base URL.
     */
    @POST("/qc/specialInspection/modify")
    suspend fun modifySpecialInspection(@Body body: RequestBody): ResponseModel<String>

    /**
     * 详情
     */
    @GET("qc/specialInspection/detail")
    suspend fun getSpecialInspectionDetail(@Query("batchId") id: String): ResponseModel<PatrolBatch>


    /**
     * 点检列表
     */
    @POST("/qc/specialInspection/pageList")
    suspend fun getSpecialInspectionPage(@Body body: RequestBody,): ResponseModel<ResponseModelPage<PatrolBatch>>

    /**
     * The Kotlin parameter named type is sent as the templateId query parameter, because Retrofit
     * uses the annotation value and ignores the parameter name. The result is the list of
     * PatrolCheckItem for that batch and template.
     */
    @GET("qc/specialInspection/homePage")
    suspend fun getSpecialInspectionHomePage(@Query("batchId") id: String,@Query("templateId") type: String): ResponseModel<MutableList<PatrolCheckItem>>

    /**
     * 评分列表
     */
    @GET("qc/specialInspection/score")
    suspend fun getSpecialInspectionScores(
        @Query("batchId") batchId: String,
        @Query("templateId") templateId: String
    ): ResponseModel<List<PatrolTemplateScore>>

    /**
     * 评分详情
     */
    @GET("qc/specialInspection/scoreDetail")
    suspend fun getSpecialInspectionScoreDetail(
        @Query("batchId") batchId: String,
        @Query("templateId") templateId: String,
        @Query("checkItemId") checkItemId: String
    ): ResponseModel<PatrolScore>

    /**
     * 评分完成
     */
    @GET("qc/specialInspection/scoreFinish")
    suspend fun finishSpecialInspectionScore(
        @Query("batchId") batchId: String,
        @Query("templateId") templateId: String
    ): ResponseModel<String>

    /**
     * Fetches one PatrolAction per batchId. submitSpecialInspectionAction below posts the action
     * data back under the same prefix.
     */
    @GET("qc/specialInspection/findAction")
    suspend fun getSpecialInspectionAction(@Query("batchId") batchId: String): ResponseModel<PatrolAction>

    /**
     * Posts the caller-built action body and returns only a String. The batch it belongs to must
     * be carried inside that body, since no query parameter is sent.
     */
    @POST("qc/specialInspection/actionSubmit")
    suspend fun submitSpecialInspectionAction(@Body body: RequestBody): ResponseModel<String>

    /**
     * 同步问题
     */
    @GET("/qc/specialInspection/syncByStageV2")
    suspend fun syncSpecialInspectionByStage(@QueryMap params: HashMap<String, Any>): ResponseModel<ResponseModelPage<PatrolProblemDetail>>

    /**
     * 问题详情
     */
    @GET("/qc/specialInspection/getOrderDetails/{id}")
    suspend fun getSpecialInspectionOrderDetail(@Path("id") id: String): ResponseModel<PatrolProblemDetail>

    /**
     * 新增问题
     */
    @POST("qc/specialInspection/addProblem")
    suspend fun addSpecialInspectionProblem(@Body body: RequestBody): ResponseModel<String>

    /**
     * 指派问题
     */
    @POST("qc/specialInspection/appointProblem")
    suspend fun appointSpecialInspectionProblem(@Body body: RequestBody): ResponseModel<String>

    /**
     * 问题提交
     */
    @POST("qc/specialInspection/doProblem")
    suspend fun doSpecialInspectionProblem(@Body body: RequestBody): ResponseModel<String>

    /**
     * 问题重新提交
     */
    @POST("qc/specialInspection/reHandleProblem")
    suspend fun reHandleSpecialInspectionProblem(@Body body: RequestBody): ResponseModel<String>

    /**
     * 问题重新派发
     */
    @POST("qc/specialInspection/reDispatch")
    suspend fun reDispatchSpecialInspection(@Body body: RequestBody): ResponseModel<String>

    /**
     * 问题退回重新整改
     */
    @POST("qc/specialInspection/backProblem")
    suspend fun backSpecialInspectionProblem(@Body body: RequestBody): ResponseModel<String?>

    /**
     * 问题取消
     */
    @POST("qc/specialInspection/cancelProblem")
    suspend fun cancelSpecialInspectionProblem(@Body body: RequestBody): ResponseModel<String?>

    /**
     * Root-relative, while the unNormalShutdown call right below is base-relative. With a base URL
     * that has a path, the two land under different prefixes.
     */
    @POST("/qc/specialInspection/normalShutdown")
    suspend fun normalShutdownSpecialInspection(@Body body: RequestBody): ResponseModel<String>

    /**
     * Same body and String return as normalShutdownSpecialInspection. The only differences are the
     * path and its relative resolution.
     */
    @POST("qc/specialInspection/unNormalShutdown")
    suspend fun unNormalShutdownSpecialInspection(@Body body: RequestBody): ResponseModel<String>
    /**
     * 现场人员信息
     */
    @GET("qc/specialInspection/getZxxjUser")
    @Headers("CONNECT_TIMEOUT: 1500", "READ_TIMEOUT: 2000", "WRITE_TIMEOUT: 2000")
    suspend fun getZxxjUser(@Query("batchId") batchId: String): ResponseModel<PatrolSection>

    /**
     * 缺陷数
     */
    @GET("/qc/ticket/getTotal")
    suspend fun getTicketTotal(@Query("category") category: String,): ResponseModel<MessageTotalData>

    /**
     * 按类别统计缺陷数
     */
    @GET("qc/ticket/getTotalByCategory")
    suspend fun getTicketTotalByCategory(): ResponseModel<MutableList<TaskCategory>>

    /**
     * Takes no arguments and returns a Boolean. The answer depends only on the request as the HTTP
     * client sends it.
     */
    @GET("qc/ticket/checkIfExternalUser")
    suspend fun checkIfExternalUser(): ResponseModel<Boolean>

    /**
     * 获取待办缺陷
     */
    @GET("/qc/ticket/notDoList")
    suspend fun getPendingList(
        @Query("category") category: String,
        @Query("sort") sort: Int?,
        @Query("current") current: Int,
        @Query("size") size: Int = 10,
    ): ResponseModel<TaskListBean>

    /**
     * 获取已办缺陷
     */
    @GET("/qc/ticket/doList")
    suspend fun getFinishList(
        @Query("category") category: String,
        @Query("sort") sort: Int?,
        @Query("current") current: Int,
        @Query("size") size: Int = 10,
    ): ResponseModel<TaskListBean>

    /**
     * 获取即将过期任务
     */
    @GET("qc/ticket/willExpireList")
    suspend fun willExpire(
        @Query("category") category: String,
        @Query("sort") sort: Int?,
        @Query("current") current: Int,
        @Query("size") size: Int = 10,
    ): ResponseModel<TaskListBean>

    /**
     * 获取已过期任务
     */
    @GET("/qc/ticket/expireList")
    suspend fun overTime(
        @Query("category") category: String,
        @Query("sort") sort: Int?,
        @Query("current") current: Int,
        @Query("size") size: Int = 10,
    ): ResponseModel<TaskListBean>
    /**
     * Unlike most writes here, this returns a Long payload. addZsjcProjectProblem and
     * addJgjcProjectProblem share that Long result shape.
     */
    @POST("qc/ticket/addProjectProblem")
    suspend fun addProjectProblem(@Body body: RequestBody): ResponseModel<Long>

    /**
     * 问题提交
     */
    @POST("qc/ticket/doProblem")
    suspend fun doTicketProblem(@Body body: RequestBody): ResponseModel<String>
    /**
     * 问题重新提交
     */
    @POST("qc/ticket/reHandleProblem")
    suspend fun reHandleTicketProblem(@Body body: RequestBody): ResponseModel<String>

    /**
     * 功能检查复查不通过，重新整改（同步类型 5），body 同 reHandleTicketProblem
     */
    @POST("qc/ticket/reHandleFunctionCheck")
    suspend fun reHandleFunctionCheckTicket(@Body body: RequestBody): ResponseModel<String>
    /**
     * 问题重新派发
     */
    @POST("qc/ticket/reDispatch")
    suspend fun reDispatchTicket(@Body body: RequestBody): ResponseModel<String?>

    /**
     * The payload is declared String?, so a null data value is allowed by the type. The zsjc
     * variant shares this; the jgjc variant declares a non-null String.
     */
    @POST("qc/ticket/normalShutdown")
    suspend fun normalShutdownTicket(@Body body: RequestBody): ResponseModel<String?>

    /**
     * 非标意见
     */
    @POST("qc/ticket/unNormalShutdown")
    suspend fun unNormalShutdownTicket(@Body body: RequestBody): ResponseModel<String?>
    /**
     * 问题详情
     */
    @GET("qc/app/tkTicket/getTicketDetails")
    suspend fun getTkTicketDetails(  @Query("id") id: Long): ResponseModel<QuestionDetail>

    /**
     * 一户一册 点检项列表
     */
    @GET("qc/checkBatch/getRoomCheckItemStatus")
    suspend fun getRoomCheckItemStatus(
        @Query("batchId") batchId: String,
        @Query("banCode") banCode: String?,
        @Query("roomCode") roomCode: String?,
        @Query("ifNotCheck") ifNotCheck: Boolean?
    ): ResponseModel<List<UndertakeCheckItemStatus>>

    /**
     * 一户一册 新建问题
     */
    @POST("/qc/fhcy/ticket/addHouseProblemV3")
    suspend fun addFhcyHouseProblemV3(
        @Body body: RequestBody
    ): ResponseModel<List<AloneResponse>>

    /**
     * 新建问题
     */
    @POST("qc/fhcy/ticket/addHouseProblemV2")
    suspend fun addFhcyHouseProblemV2(@Body body: RequestBody): ResponseModel<Any>
    /**
     * 点检项详情
     */
    @GET("qc/checkBatch/getCheckItemInfo")
    suspend fun getCheckItemInfo(
        @Query("roomRelationCheckId") roomRelationCheckId: String,
    ): ResponseModel<UndertakeCheckItemDetail>
    /**
     * 查询批次计划
     */
    @GET("qc/fhcy/ticket/initBatchQuery")
    suspend fun initFhcyBatchQuery(
        @Query("stageCode") stageCode: String,
        @Query("category") category: String,
        @Query("status") status: Int,
        @Query("isDuty") isDuty: String
    ): ResponseModel<MutableList<BatchBean>>

    /**
     * 进度表数据
     */
    @GET("qc/fhcy/ticket/initAreaQuery")
    suspend fun initFhcyAreaQuery(
        @Query("stageCode") stageCode: String,
        @Query("category") category: String,
        @Query("status") status: Int,
        @Query("isDuty") isDuty: String
    ): ResponseBody
    /**
     * 问题表数据
     */
    @GET("qc/fhcy/ticket/initProblemQuery")
    suspend fun initFhcyProblemQuery(
        @Query("stageCode") stageCode: String,
        @Query("category") category: String,
        @Query("status") status: Int,
        @Query("isDuty") isDuty: String
    ): ResponseBody

    /**
     * 同步问题
     */
    @GET("qc/fhcy/ticket/syncList")
    suspend fun syncFhcyTicketPage(
        @Query("stageCode") stageCode: String,
        @Query("lastUpdateTime") lastUpdateTime: Long,
        @Query("current") current: Int,
        @Query("size") size: Int,
        @Query("category") category: String,
        @Query("banCode") banCode: String
    ): ResponseModel<ResponseModelPage<AloneQuestionBean>>

    /**
     * 问题详情
     */
    @GET("qc/fhcy/ticket/getDetailsByIdV2")
    suspend fun getFhcyTicketDetail(@Query("id") id: String): ResponseModel<AloneQuestionBean>

    /**
     * 已整改问题列表
     */
    @POST("qc/fhcy/ticket/getRectifiedProblemList")
    suspend fun getRectifiedProblemPage(@Body body: RequestBody): ResponseModel<ResponseModelPage<CheckItemListBean>>

    /**
     * 判断当前用户角色
     */
    @GET("qc/fhcy/ticket/judgeCkUser")
    suspend fun judgeFhcyCkUser(
        @Query("stageCode") stageCode: String,
        @Query("category") category: String,
    ): ResponseModel<String>
    /**
     * 问题类型统计
     */
    @GET("qc/fhcy/ticket/getTicketTypeCount")
    suspend fun getFhcyTicketTypeCount(
        @Query("stageCode") stageCode: String,
        @Query("category") category: String,
        @Query("isDuty") isDuty: String,
    ): ResponseModel<TicketCountBean>

    /**
     * 退回问题
     */
    @POST("/qc/fhcy/ticket/return")
    suspend fun returnFhcyTicket(
        @Body body: RequestBody
    ): ResponseModel<String>

    /**
     * 是否可以继续检查
     */
    @POST("qc/fhcy/ticket/checkContinue")
    suspend fun checkFhcyContinue(
        @Query("category") category: String,
        @Query("roomCode") roomCode: String,
    ): ResponseModel<Any>

    /**
     * 更新问题
     */
    @POST("qc/fhcy/ticket/updateProblem")
    suspend fun updateFhcyProblem(
        @Body body: RequestBody
    ): ResponseModel<Any>
    /**
     * 更新问题
     */
    @POST("/qc/fhcy/ticket/updateProblemV3")
    suspend fun updateFhcyProblemV3(@Body body: RequestBody): ResponseModel<List<AloneResponse>>

    /**
     * 复核
     */
    @POST("qc/fhcy/ticket/review")
    suspend fun reviewFhcyTicket(@Body body: RequestBody): ResponseModel<Any>

    /**
     * 完成整改
     */
    @POST("qc/fhcy/ticket/rectifyComplete")
    suspend fun completeFhcyRectify(@Body body: RequestBody): ResponseModel<Any>

    /**
     * 判定是否可以进行复核
     */
    @POST("qc/fhcy/ticket/checkReview")
    suspend fun checkFhcyReview(
        @Query("category") category: String,
        @Query("roomCode") roomCode: String,
    ): ResponseModel<Any>


    /**
     * 按分期获取房屋部位
     */
    @GET("qc/houseType/listPartByStage")
    suspend fun getHousePartsByStage(
        @Query("stageCode") stageCode: String,
    ): ResponseModel<MutableList<HousePartBean>>

    /**
     * 分配员工
     */
    @POST("qc/fhcy/ticket/assignTeamUser")
    suspend fun assignFhcyTeamUser(@Body body: RequestBody): ResponseModel<Any>
    /**
     * 获取用户角色
     */
    @GET("qc/app/sync/getUserRoles")
    @Headers("CONNECT_TIMEOUT: 1500", "READ_TIMEOUT: 2000", "WRITE_TIMEOUT: 2000")
    suspend fun getSyncUserRoles(): ResponseModel<MutableList<String>>

    /**
     * 一户一册 判断当前人员是否为CK角色
     */
    @GET("qc/cjcyOrder/judgeCkUserRole")
    suspend fun judgeCjcyCkUserRole(
        @Query("category") category: String,
        @Query("stageCode") stageCode: String,
        @Query("batchId") batchId: String
    ): ResponseModel<Int>

    /**
     * 一户一册 获取员工信息
     */
    @GET("qc/app/sync/getEmployeeMsg")
    suspend fun getEmployeeMsg(@Query("stageCode") stageCode: String): ResponseModel<AloneEmployeeMsgBean?>

    /**
     * 获取项目场地
     */
    @GET("qc/app/sync/getLsatProjectSiteMsg")
    suspend fun getLastProjectSiteMsg(
        @Query("orgCode") orgCode: String,
        @Query("projectCode") projectCode: String,
        @Query("category") category: String
    ): ResponseModel<AlonePlaceBean>

    /**
     * 一户一册 首次同步供应商和用户
     */
    @GET("qc/app/sync/ckUserProviderV2")
    suspend fun syncCkUserProviders(
        @Query("stageCode") stageCode: String?,
        @Query("category") category: String
    ): ResponseModel<List<TestVersionData>>

    /**
     * 一户一册 获取批次列表
     */
    @GET("qc/cjcy/ticket/getBatchList")
    suspend fun getCjcyBatchList(
        @Query("stageCode") stageCode: String,
        @Query("category") category: String
    ): ResponseModel<List<AloneBatchesBean>>

    /**
     * 全部查验批次（不分分期与类型）
     */
    @GET("qc/cjcy/ticket/getTaskBatchList")
    suspend fun getTaskBatchesList(): ResponseModel<List<AloneBatchesBean>>

    /**
     * 同步问题
     */
    @GET("qc/app/tkTicket/syncByStageV2?size=100")
    suspend fun syncTkTicketByStage(
        @Query("stageCode") stageCode: String,
        @Query("current") current: Int,
        @Query("lastUpdateTime") lastUpdateTime: Long,
        @Query("category") category: String,
    ): ResponseModel<ResponseModelPage<QuestionDetail>>

    /**
     * 供应商基础信息
     */
    @GET("business/supplier/user/info")
    suspend fun getSupplierUserInfo(
        @Query("userId") userId: String,
    ): ResponseModel<SupplierBean>

    /**
     * 首页轮播图
     */
    @GET("pdp/portal/index/banners")
    suspend fun getBanners(): ResponseModel<List<BannerBean>>

    /**
     * 公告/活动
     */
    @GET("pdp/portal/index/notices")
    suspend fun getPortalNoticePage(
        @Query("current") current: Int,
        @Query("size") size: Int,
        @Query("keyword") keyword: String
    ): ResponseModel<ResponseModelPage<SystemNoticeBean>>

    /**
     * Each map entry becomes one query parameter named by its key, with the value's toString() as
     * its value. Retrofit rejects a null key or value with IllegalArgumentException. Because the
     * map is a HashMap, parameter order follows its iteration order, not insertion order.
     */
    @GET("pdp/xcx/recruit/announcement")
    suspend fun getRecruitAnnouncementPage(
        @QueryMap map: HashMap<String, Any>
    ): ResponseModel<ResponseModelPage<RecruitNoticeBean>>

    /**
     * Same query-map mechanics as the recruit page above. Only the path and the TenderNoticeBean
     * element type differ.
     */
    @GET("pdp/xcx/bidding/announcement")
    suspend fun getTenderAnnouncementPage(
        @QueryMap map: HashMap<String, Any>
    ): ResponseModel<ResponseModelPage<TenderNoticeBean>>
    /**
     * Root-relative path. The Kotlin parameter id is sent as recruitGuid, because the annotation
     * value, not the parameter name, sets the query key.
     */
    @GET("/pdp/xcx/recruit/detail")
    suspend fun getRecruitNoticeDetail(
        @Query("recruitGuid") id:String): ResponseModel<RecruitNoticeDetailBean>
    /**
     * Base-relative, unlike the recruit detail call above. The GUID is sent under the
     * tenderingGuid query key.
     */
    @GET("pdp/xcx/bidding/detail")
    suspend fun getTenderNoticeDetail(
        @Query("tenderingGuid") tenderingGuid:String): ResponseModel<TenderNoticeDetailBean>
    /**
     * Posts a caller-built log body under the pb prefix rather than qc or pdp. Only a Boolean
     * comes back.
     */
    @POST("pb/user/log/saveUserHandle")
    suspend fun saveUserHandleLog(@Body body: RequestBody): ResponseModel<Boolean>
    /**
     * 需方公司列表
     */
    @GET("pdp/xcx/common/companies")
    suspend fun getNoticeCompanies(
        @Query("type") type: String
    ): ResponseModel<MutableList<NoticeCompany>>
    /**
     * The provider choice is sent as a GET with the GUID in the query string, not as a POST body.
     * The path is root-relative.
     */
    @GET("/pdp/xcx/common/choiceProvider")
    suspend fun chooseProvider(
        @Query("providerGuid") providerGuid: String
    ): ResponseModel<String>

    /**
     * Lists ProviderProject entries keyed only by mobile. This is a different type from the
     * NetProjectBean tree that getProviderOrgTree returns.
     */
    @GET("pdp/portal/provider/projects")
    suspend fun getProviderProjects(
        @Query("mobile") mobile: String
    ): ResponseModel<MutableList<ProviderProject>>
    // 消息列表
    @GET("qc/portal/message/list")
    suspend fun getPortalMessagePage(
        @QueryMap params: HashMap<String, Any>
    ): ResponseModel<ResponseModelPage<MessageBean>>

    /**
     * 消息更新
     */
    @POST("qc/portal/message/update")
    suspend fun updatePortalMessage(@Body requestBody: RequestBody): ResponseModel<String>

    /**
     * Opens the zsjc group, which mirrors the qc/ticket actions: add, doProblem, reDispatch,
     * reHandleProblem and the two shutdowns. Like the ticket add, it returns a Long payload.
     */
    @POST("qc/zsjc/ticket/addProjectProblem")
    suspend fun addZsjcProjectProblem(@Body body: RequestBody): ResponseModel<Long>

    /**
     * 提交/拒绝 处理该缺陷
     */
    @POST("qc/zsjc/ticket/doProblem")
    suspend fun doZsjcProblem(@Body body: RequestBody): ResponseModel<String>
    /**
     * 重新派发
     */
    @POST("qc/zsjc/ticket/reDispatch")
    suspend fun reDispatchZsjcTicket(@Body body: RequestBody): ResponseModel<String>

    /**
     * Mirrors reHandleTicketProblem on the zsjc prefix. The same String return type is used.
     */
    @POST("qc/zsjc/ticket/reHandleProblem")
    suspend fun reHandleZsjcProblem(@Body body: RequestBody): ResponseModel<String>

    /**
     * The payload is declared String?, matching normalShutdownTicket. reDispatchZsjcTicket above
     * declares a non-null String, whereas reDispatchTicket uses String?.
     */
    @POST("qc/zsjc/ticket/normalShutdown")
    suspend fun normalShutdownZsjcTicket(@Body body: RequestBody): ResponseModel<String?>

    /**
     * 非标意见
     */
    @POST("qc/zsjc/ticket/unNormalShutdown")
    suspend fun unNormalShutdownZsjcTicket(@Body body: RequestBody): ResponseModel<String?>

    /**
     * 获取零散工 - 人员
     */
    @GET("qc/common/getTeamEmployees")
    suspend fun getTeamEmployees(
        @Query("stageCode") stageCode: String,
        @Query("providerGuid") providerGuid: String,
    ): ResponseModel<MutableList<AloneEmployeesTeam>>

    /**
     * 获取验收人员
     */
    @GET("qc/common/getCheckUser")
    @Headers("CONNECT_TIMEOUT: 1500", "READ_TIMEOUT: 2000", "WRITE_TIMEOUT: 2000")
    suspend fun getCheckUsers(
        @Query("category") category: String,
        @Query("stageCode") stageCode: String
    ): ResponseModel<MutableList<TestPeopleBean>>

    /**
     * 删除收藏检查项
     */
    @DELETE("qc/houseType/checkItem/collect/{id}")
    suspend fun deleteHouseCheckItemCollect(
        @Path("id") id: String,
    ): ResponseModel<Any?>

    /**
     * 获取收藏检查项
     */
    @GET("qc/houseType/checkItem/collect")
    suspend fun getHouseCheckItemCollects(
        @Query("stageCode") stageCode: String,
    ): ResponseModel<MutableList<AloneCollectionBean>>

    /**
     * 新增收藏检查项
     */
    @POST("qc/houseType/checkItem/collect")
    suspend fun addHouseCheckItemCollect(
        @Body body: RequestBody
    ): ResponseModel<AloneCollectionBean>


    // 同步楼栋工点类型列表
    @GET("qc/stage/getVersion")
    suspend fun getStageVersion(
        @Query("code") code: String,
    ): ResponseModel<BasicsBean>
    /**
     *
     * 工点更新状态
     */
    @POST("qc/mobileOrder/updateQualifiedStatus")
    suspend fun updateQualifiedStatus(
        @Body body: RequestBody
    ): ResponseModel<Boolean>
    /**
     * 零散工是否完工
     */
    @GET("qc/mobileOrder/checkFinish")
    suspend fun checkMobileOrderFinish(@Query("batchId") batchId: String, @Query("roomCode") roomCode: String): ResponseModel<String>

    /**
     * 零散工 - 工单退回
     */
    @POST("qc/mobileOrder/orderCheckFail")
    suspend fun failMobileOrderCheck(
        @Body body: RequestBody
    ): ResponseModel<Boolean>
    /**
     * 零散工 - 现场确认
     */
    @POST("qc/mobileOrder/recheckPass")
    suspend fun recheckPassMobileOrder(
        @Body body: RequestBody
    ): ResponseModel<Boolean>
    /**
     * 零散工 - 整改退回
     */
    @GET("qc/mobileOrder/rectHandBack")
    suspend fun rectHandBackMobileOrder(
        @Query("orderId") id: String
    ): ResponseModel<Boolean>
    /**
     * 零散工 - 批量整改退回
     */
    @POST("qc/mobileOrder/rectHandBacks")
    suspend fun rectHandBackMobileOrders(
        @Body body: RequestBody
    ): ResponseModel<Boolean>

    /**
     * 零散工 - 列表
     */
    @GET("qc/work/getDetails")
    suspend fun getWorkFaceDetailPage(
        @Query("category") category: String,
        @Query("stageCode") stageCode: String,
        @Query("current") current: Int,
        @Query("size") size: Int
    ): ResponseModel<ResponseModelPage<WorkFaceDetailBean>>

    /**
     * Returns a Boolean for a stage code. checkUserSelect right below takes the same argument and
     * return type, so the two are told apart only by path.
     */
    @GET("qc/work/checkUserOperation")
    suspend fun checkUserOperation(@Query("stageCode") stageCode: String): ResponseModel<Boolean>

    /**
     * Same signature shape as checkUserOperation. Swapping the two calls would still compile, so
     * the method name is the only guard.
     */
    @GET("qc/work/checkUserSelect")
    suspend fun checkUserSelect(@Query("stageCode") stageCode: String): ResponseModel<Boolean>

    /**
     * The payload is ResponseModel<Any>, so the converter decides its runtime class. Callers get
     * no compile-time type for the result.
     */
    @POST("qc/work/saveProgress")
    suspend fun saveWorkProgress(@Body body: RequestBody): ResponseModel<Any>
    /**
     * 零散工 - 取消工单
     */
    @GET("qc/mobileOrder/cancellation")
    suspend fun cancelMobileOrder(@Query("orderId") id: String): ResponseModel<Boolean>

    /**
     * 零散工 - 退回工单
     */
    @GET("qc/mobileOrder/withdraw")
    suspend fun withdrawMobileOrder(@Query("orderId") id: String): ResponseModel<Boolean>

    /**
     * 零散工 - 整改退回
     */
    @GET("qc/mobileOrder/handBack")
    suspend fun handBackMobileOrder(@Query("orderId") id: String): ResponseModel<Boolean>

    /**
     * 零散工 - 完成整改
     */
    @POST("qc/mobileOrder/completeRect")
    suspend fun completeMobileOrderRect(@Body body: RequestBody): ResponseModel<Boolean>

    /**
     * 零散工 - 添加派工
     */
    @POST("qc/mobileOrder/addCJProblem")
    suspend fun addCjProblem(@Body body: RequestBody): ResponseModel<String?>

    /**
     * 分配负责人
     */
    @POST("qc/mobileOrder/assignTeamUser")
    suspend fun assignMobileOrderTeamUser(@Body body: RequestBody): ResponseModel<Boolean>

    /**
     * 获取批次问题
     */
    @GET("qc/cjcyOrder/SyncCjcyOrder")
    suspend fun syncCjcyOrders(
        @Query("stageCode") stageCode: String?,
        @Query("batchCheckId") batchId: String?,
        @Query("banCode") banCode: String?,
        @Query("unit") unit: String?,
        @Query("roomCode") roomCode: String?,
        @Query("current") current: Int,
        @Query("size") pageSize: Int,
        @Query("lastUpdateTime") time: Long?,
        @Query("userType") userType: Int,
    ): ResponseModel<ResponseModelPage<UndertakeProblemResponse>>


    /**
     * 批次点检项
     */
    @GET("qc/checkBatch/getCjcyBanListCheckItem")
    suspend fun getCjcyBanListCheckItem(@Query("batchId") batchId: String):  ResponseModel<UndertakeCheckItemVersion?>


    /**
     * 问题详情
     */
    @GET("qc/cjcyOrder/details")
    suspend fun getCjcyOrderDetails(
        @Query("id") id: String,
    ): ResponseModel<UndertakeProblemResponse>

    /**
     * 问题提交
     */
    @POST("qc/jgjc/ticket/doProblem")
    suspend fun doJgjcProblem(@Body body: RequestBody): ResponseModel<String>

    /**
     * 重新整改
     */
    @POST("qc/jgjc/ticket/reHandleProblem")
    suspend fun reHandleJgjcProblem(@Body body: RequestBody): ResponseModel<String>
    /**
     * 新增问题
     */
    @POST("qc/jgjc/ticket/addProjectProblem")
    suspend fun addJgjcProjectProblem(@Body body: RequestBody): ResponseModel<Long>

    /**
     * 重新派发
     */
    @POST("qc/jgjc/ticket/reDispatch")
    suspend fun reDispatchJgjcTicket(@Body body: RequestBody): ResponseModel<String>

    /**
     * Mirrors the ticket and zsjc shutdowns, but declares a non-null String payload where those
     * declare String?.
     */
    @POST("qc/jgjc/ticket/normalShutdown")
    suspend fun normalShutdownJgjcTicket(@Body body: RequestBody): ResponseModel<String>

    /**
     * 非标意见
     */
    @POST("qc/jgjc/ticket/unNormalShutdown")
    suspend fun unNormalShutdownJgjcTicket(@Body body: RequestBody): ResponseModel<String>

    /**
     * 验收退回
     */
    @POST("qc/process/mobile/acceptance/back")
    suspend fun backProcessAcceptance(@Body body: RequestBody): ResponseModel<String?>


    /**
     * 更新移交
     */
    @POST("qc/work/updateHandOver")
    suspend fun updateWorkHandOver(@Query("stageCode") stageCode: String , @Body body: RequestBody): ResponseModel<Any>

    /**
     * 移交列表
     */
    @GET("qc/work/getHandOverLis")
    suspend fun getHandOverList(@Query("stageCode") stageCode: String): ResponseModel<TransferBean<TransferListBean>>

    /**
     * 获取所有的PODM用户列表
     */
    @GET("podm-common-api/v1/user/all")
    suspend fun getAllPodmUsers(): ResponseModel<MutableList<User>>

    /**
     * 流程权限
     */
    @GET("qc/process/checkItem/processRoles")
    suspend fun checkProcessRoles(): ResponseModel<Boolean>
    /**
     * 用户角色
     */
    @GET("pb/user/getUserRoles")
    suspend fun getUserRoleNames(): ResponseModel<MutableList<String>>

    /**
     * 推送注册
     */
    @POST("qc/push/register")
    suspend fun registerPush(@QueryMap map: HashMap<String, Any>): ResponseModel<SettingBean>

    /**
     * 文档上传
     */
    @POST("design/app/save")
    suspend fun saveDesign(
        @Body body: RequestBody
    ): ResponseModel<Any?>

    /**
     * 文档更新
     */
    @POST("design/app/operator")
    suspend fun operateDesign(
        @Body body: RequestBody
    ): ResponseModel<Any?>
    /**
     * 文档列表
     */
    @GET("design/app/getListByPage")
    suspend fun getDesignQstPage(
        @Query("current") current: Int,
        @Query("size") size: Int,
        @Query("lastUpdateTime") lastUpdateTime: Long,
        @Query("stageCode") stageCode: String
    ): ResponseModel<ResponseModelPage<DesignQstBean?>>

    /**
     * 离线配置
     */
    @GET("design/app/getOffLineConfig")
    suspend fun getDesignOffLineConfig(
        @Query("stageCode") stageCode: String,
    ): ResponseModel<DesignBaseBean?>

    /**
     * 文档详情
     */
    @GET("design/app/getDetails")
    suspend fun getDesignDetail(
        @Query("id") id: String,
    ): ResponseModel<DesignQstBean?>

    @POST("qc/pile/mobile/commitPiledetail")
    suspend fun commitPileDetail(@Query("id") id: String): ResponseModel<String>

    /**
     * The Kotlin parameter id is sent as sectionId. createTimeStamp is a Long passed alongside
     * current and size for paging.
     */
    @GET("qc/pile/mobile/detailList")
    suspend fun getPileDetailPage(
        @Query("sectionId") id: String,
        @Query("createTimeStamp") createTimeStamp: Long,
        @Query("current") current: Int,
        @Query("size") size: Int): ResponseModel<ResponseModelPage<PileCheckNote>>

    /**
     * stageCode is substituted into the {stageCode} path segment and URL-encoded by default.
     * Characters such as '/' are therefore escaped rather than creating extra segments.
     */
    @GET("qc/pile/mobile/managerPerson/{stageCode}")
    suspend fun getPileManagerPersons(@Path("stageCode") stageCode: String): ResponseModel<List<PileSectionUser>>

    /**
     * Combines a root-relative path, a path-substituted stageCode, and providerGuid, current and
     * size as query parameters. The result is a page of PileSection.
     */
    @GET("/qc/pile/mobile/sectionList/{stageCode}")
    suspend fun getPileSectionPage(
        @Path("stageCode") stageCode: String,
        @Query("providerGuid") providerGuid: String,
        @Query("current") current: Int,
        @Query("size") size: Int
    ): ResponseModel<ResponseModelPage<PileSection>>


    /**
     * Root-relative path. A caller-built body is posted and a String comes back, while
     * commitPileDetail above sends only an id query.
     */
    @POST("/qc/pile/mobile/savePiledetail")
    suspend fun savePileDetail(@Body body: RequestBody): ResponseModel<String>

    /**
     * 同步桩基点检项版本
     */
    @GET("/qc/pile/mobile/downloadFile")
    suspend fun downloadPileCheckItemVersion(): ResponseModel<PileCheckItemVersion>

    /**
     * Posts a caller-built issue body. The returned String is the only response data.
     */
    @POST("qc/process/mobile/issue/save")
    suspend fun saveProcessIssue(@Body body: RequestBody): ResponseModel<String>

    /**
     * 工序整改通知
     */
    @GET("qc/process/mobile/issue/list?size=50")
    suspend fun getProcessIssuePage50(
        @Query("stageCode") stageCode: String,
        @Query("current") current: Int,
        @Query("lastUpdateTime") lastUpdateTime: Long,
    ): ResponseModel<ResponseModelPage<ProcessProblemDetail>>

    /**
     * The id is inserted as a URL-encoded path segment under the same issue/ prefix the list calls
     * use. It returns a single ProcessProblemDetail.
     */
    @GET("qc/process/mobile/issue/{id}")
    suspend fun getProcessIssueDetail(@Path("id") id: String): ResponseModel<ProcessProblemDetail>

    /**
     * 工序整改通知
     */
    @GET("qc/process/mobile/issue/list")
    suspend fun getProcessIssuePage(
        @Query("stageCode") stageCode: String,
        @Query("current") current: Int,
        @Query("size") size: Int,
        @Query("lastUpdateTime") lastUpdateTime: Long,
    ): ResponseModel<ResponseModelPage<ProcessProblemDetail>>

    /**
     * Posts the rectification body to the issue path. As with the other issue writes, only a
     * String comes back.
     */
    @POST("qc/process/mobile/issue/rectify")
    suspend fun rectifyProcessIssue(@Body body: RequestBody): ResponseModel<String>

    /**
     * 验收流程
     */
    @GET("qc/process/mobile/acceptance/list?")
    suspend fun getProcessAcceptancePage(
        @Query("stageCode") stageCode: String,
        @Query("lastUpdateTime") lastUpdateTime: Long,
        @Query("current") current: Int,
        @Query("size") pageSize: Int
    ): ResponseModel<ResponseModelPage<ProcessCheckBean>>

    /**
     * 得到单个标段的用户
     */
    @GET("qc/process/mobile/getProcessUser")
    @Headers("CONNECT_TIMEOUT: 1500", "READ_TIMEOUT: 2000", "WRITE_TIMEOUT: 2000")
    suspend fun getProcessUser(
        @Query("stageCode") stageCode: String,
        @Query("sectionId") sectionId: String
    ): ResponseModel<ProcessSection>
    /**
     * Submits a caller-built acceptance body. transferProcessAcceptance below has the same shape
     * on the transfer path.
     */
    @POST("qc/process/mobile/acceptance/submit")
    suspend fun submitProcessAcceptance(@Body body: RequestBody): ResponseModel<String>

    /**
     * Same request and response types as submitProcessAcceptance. Only the path decides which
     * action the server performs.
     */
    @POST("qc/process/mobile/acceptance/transfer")
    suspend fun transferProcessAcceptance(@Body body: RequestBody): ResponseModel<String>

    /**
     * The page size of 50 is fixed in the path's static query. Here current comes before
     * lastUpdateTime, while the sized variant takes lastUpdateTime before current, so callers must
     * follow each signature's order.
     */
    @GET("qc/process/mobile/acceptance/list?size=50")
    suspend fun getProcessAcceptancePage50(
        @Query("stageCode") stageCode: String,
        @Query("current") current: Int,
        @Query("lastUpdateTime") lastUpdateTime: Long
    ): ResponseModel<ResponseModelPage<ProcessCheckBean>>

    /**
     * Returns the same ProcessSection element type as getTemplateDetailSectionList, but from the
     * process path for the given stage.
     */
    @GET("qc/process/mobile/sectionList")
    suspend fun getProcessSectionList(@Query("stageCode") stageCode: String): ResponseModel<MutableList<ProcessSection>>

    /**
     * 保存自定义批次
     */
    @POST("qc/process/mobile/saveCustom")
    suspend fun saveProcessCustom(@Body body: RequestBody): ResponseModel<ProcessCustomizeBatch?>

    /**
     * The payload is declared nullable as ProcessCheckBean?, so callers must handle a null detail
     * even when the wrapper succeeds.
     */
    @GET("qc/process/mobile/acceptance/detail")
    suspend fun getProcessAcceptanceDetail(@Query("detailId") detailId: String): ResponseModel<ProcessCheckBean?>

    /**
     * Takes a stage code and a Long last-update value but no page index. The whole matching list
     * comes back in one MutableList.
     */
    @GET("qc/process/mobile/queryCustomList")
    suspend fun queryProcessCustomList(@Query("stageCode") stageCode: String, @Query("lastUpdateTime") lastUpdateTime: Long): ResponseModel<MutableList<ProcessCustomizeBatch>>


    /**
     * Takes no arguments and returns a ProcessVersion. This parallels the template and pile
     * downloadFile calls, each of which returns its own version type.
     */
    @GET("qc/process/checkItem/downloadFile")
    suspend fun downloadProcessCheckItemVersion(): ResponseModel<ProcessVersion>

    /**
     * A companion lets callers write QcApiService.getInstance(context) without holding a
     * Retrofit-generated instance.
     */
    companion object {
        // Returns a DataManager, not a QcApiService. It simply delegates to
        // DataManager.getInstance with the same context and returns whatever that yields.
        fun getInstance(context: Context): DataManager = DataManager.getInstance(context)
    }
}
