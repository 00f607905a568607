/*
 * Gives the app one shared gateway to the QC HTTP API, plus two steps that also touch the local
 * database. DataManager extends RetrofitRequestImpl and implements QcApiService itself: each
 * interface method is forwarded to a Retrofit proxy that getService() builds on first use, and the
 * many alias methods map the names callers use onto those interface methods, sometimes fixing a
 * page size. The companion keeps one volatile shared instance, created under a lock, and holds
 * helpers that turn JSON text into request bodies. Callers that want a failure returned as a
 * response rather than thrown wrap a call in request(), callApi() or executeRequest(), which
 * rethrow only coroutine cancellation. updateLocalProblem joins both sides by fetching a server
 * detail and writing it over the matching local row.
 */
package app.data

import analysis.DatabaseProvider
import android.content.Context
import cn.brireno.librarycommon.beans.TestVersionData
import cn.brireno.librarycommon.beans.permission.PermissionData
import cn.brireno.librarycommon.beans.token.Token
import cn.brireno.librarycommon.beans.user.User
import cn.brireno.librarycommon.beans.user.UserProfile
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.net.ResponseModelPage
import cn.brireno.librarycommon.net.RetrofitRequestImpl
import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.librarycommon.utils.BuildConfigHelper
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
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * 数据管理类：QcApiService 的各个接口经 RetrofitRequestImpl 的 HTTP 客户端发出（基础地址取自
 * BuildConfigHelper.url），另有调用方使用的别名、请求体构造与统一的请求包装。
 * 与 cn.brireno.qc.net.DataManager 同一形态：共享实例、按需创建的 service、getService()、clearInstance()。
 */
class DataManager(context: Context) : RetrofitRequestImpl(context), QcApiService {

    /** Application context, so no Activity is held by the shared instance. */
    val appContext: Context = context.applicationContext

    /**
     * The cached proxy. It stays null until the first getService() call, and only getService()
     * writes it, replacing it whenever the superclass's mRetrofit is found null.
     */
    private var service: QcApiService? = null

    /**
     * The base address handed to the superclass. It is read from BuildConfigHelper on every
     * access, so a changed value is seen on the next read, and a null value becomes an empty
     * string so the override never returns null.
     */
    override val url: String
        get() = BuildConfigHelper.url ?: ""

    /**
     * The Retrofit proxy, built on first use and built again after destroyService(), so a changed
     * base URL (DomainSwitcherActivity) takes effect on the next call.
     */
    fun getService(): QcApiService {
        // The field is copied into a local first because a mutable property cannot be smart-cast.
        // The check and the return then use the same value even if another coroutine writes
        // service in between.
        val current = service
        // The proxy is reused only while both it and the superclass's mRetrofit exist. A non-null
        // service alone is not enough: if mRetrofit is null, the old proxy is dropped and a new
        // one is built.
        if (current != null && mRetrofit != null) return current
        // createService builds the QcApiService proxy, and also stores it in service so that later
        // calls take the fast path above.
        return createService(QcApiService::class.java).also { service = it }
    }

    /** Clears the shared instance; the next getInstance builds a new one. */
    fun clearInstance() {
        // Only the companion's reference is cleared. This object, its cached service and any
        // reference a caller still holds keep working. instance returns null until the next
        // getInstance(context) builds a fresh DataManager with its own proxy.
        sInstance = null
    }

    /**
     * Holds the process-wide instance and the request-body helpers. The helpers need no
     * DataManager and can be called before one exists.
     */
    companion object {
        /**
         * Volatile, so that a thread reading sInstance outside the lock in getInstance sees the
         * fully constructed object and not a stale null.
         */
        @Volatile
        private var sInstance: DataManager? = null

        /** The shared instance, or null until getInstance(context) built it. */
        val instance: DataManager?
            get() = sInstance

        /**
         * Double-checked creation. The application context goes to the constructor and from there
         * to RetrofitRequestImpl, so the shared instance never keeps a screen's context alive.
         */
        fun getInstance(context: Context): DataManager {
            // Fast path: once the instance is built, it is returned without taking the lock.
            // Example: two threads both read null here; one enters the block and builds the
            // instance, and the other then enters and finds it on the second check.
            return sInstance ?: synchronized(this) {
                // The second null check inside the lock stops a waiting thread from building a
                // second DataManager. The new object is assigned before it is returned, so later
                // callers hit the fast path.
                sInstance ?: DataManager(context.applicationContext).also { sInstance = it }
            }
        }

        /**
         * Parsed once when the companion loads and shared by every body built below. toRequestBody
         * encodes the text with this media type's charset, so bodies are sent as UTF-8.
         */
        private val JSON = "application/json;charset=UTF-8".toMediaTypeOrNull()

        /** A JSON request body from JSON text. */
        fun createJsonBody(json: String): RequestBody = json.toRequestBody(JSON)

        /** A JSON request body from a JSON builder object (its toString() is the JSON text). */
        fun createJsonBodyFrom(params: Any): RequestBody = createJsonBody(params.toString())

        /**
         * Gives the same result as createJsonBody under another name, so changing the media type
         * in one place changes every helper.
         */
        fun createRequestBody(json: String): RequestBody = createJsonBody(json)

        /**
         * Also forwards to createJsonBody. All four body helpers therefore produce identical
         * bodies for the same text.
         */
        fun jsonRequestBody(json: String): RequestBody = createJsonBody(json)
    }

    /** Named access for callers that take the service from DataManager.ApiServiceCompanion. */
    object ApiServiceCompanion {
        /**
         * Returns the shared DataManager typed as the interface. Calls made through it still go
         * through getService(), but the alias names above are not visible to such callers.
         */
        fun getInstance(context: Context): QcApiService = DataManager.getInstance(context)
    }

    /**
     * Runs a request: a failed code is shown as a toast, an exception goes to
     * ResultManager.handleError; both come back with succeed = null and no body.
     */
    suspend fun <T> request(block: suspend () -> ResponseModel<T>): ResponseModel<T?> {
        // Exceptions thrown by block are caught here. A code the server rejects is not an
        // exception; it is judged by ResultManager.checkResult instead.
        return try {
            // block runs in the caller's coroutine, because request adds no dispatcher switch of
            // its own.
            val result = block()
            // On a passing check, the fields are copied into a new ResponseModel so its type
            // widens from T to T?. On a failing check, code, message and status are kept, but body
            // and succeed become null, so callers should test body or succeed rather than code
            // alone.
            if (ResultManager.checkResult(result, true)) ResponseModel(result.code, result.message, result.status, result.body, result.succeed)
            else ResponseModel(result.code, result.message, result.status, null, null)
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so this clause must stay above the
            // general one. Otherwise a cancelled coroutine would be turned into an error response
            // and its caller would carry on.
            throw e
        } catch (e: Exception) {
            // ResultManager.handleError receives the exception before the fallback is built, and
            // the caller still gets a value rather than the exception.
            ResultManager.handleError(e)
            // Example: an exception whose message is timeout comes back with code error, message
            // timeout, status false and a null body and succeed. A null message becomes an empty
            // string.
            ResponseModel("error", e.message ?: "", false, null, null)
        }
    }

    /**
     * Another name for request, with the same catching and null-body rules.
     */
    suspend fun <T> callApi(block: suspend () -> ResponseModel<T>): ResponseModel<T?> = request(block)

    /**
     * Also just request. A change to error handling belongs in request, so that all three names
     * stay alike.
     */
    suspend fun <T> executeRequest(block: suspend () -> ResponseModel<T>): ResponseModel<T?> = request(block)

    /** Uploads a local image to the image storage; the stored URL, or "" when the upload failed. */
    suspend fun uploadImage(path: String): String = OssManager.getInstance(appContext).uploadFile(path)

    // ---- endpoint and local database together ----------------------------------------------------

    /** 承接查验：本阶段已从服务端同步的工单（本地库中 localType 为 0 的行）。 */
    suspend fun getUndertakeProblems(stageCode: String): List<UndertakeProblemResponse> =
        DatabaseProvider.getInstance(appContext).checkProblemApi().getAllMarriedDataByStage(stageCode)

    /** 重新取回工单详情（如指派后的处理人），写回本地库中的同一行；取不到时本地不变。 */
    suspend fun updateLocalProblem(id: String) {
        // A thrown request, a failure while reading body, or a null body all end the method here
        // and leave the local row as it was.
        val detail = runCatching { getCjcyOrderDetails(id).body }.getOrNull() ?: return
        // The DAO is fetched on each call from the shared DatabaseProvider for appContext.
        val dao = DatabaseProvider.getInstance(appContext).checkProblemApi()
        // Without a local row for this id there is nothing to overwrite, so the fetched detail is
        // discarded rather than inserted.
        val local = dao.getLocalById(id) ?: return
        // localId and localType are taken from the local row, so the written object keeps that
        // row's own values instead of whatever the server detail holds in those fields.
        detail.localId = local.localId
        detail.localType = local.localType
        // The merged detail is written back through the DAO's update. This is the only database
        // write the method makes.
        dao.update(detail)
    }

    // ---- the names callers use for QcApiService endpoints --------------------------------------

    // TaskListFragment calls these for its type = the Task tab's position: 待办, 即将超时, 已超时, 已办.

    suspend fun getTaskListPending(category: String, sort: Int?, current: Int) = getPendingList(category, sort, current, 10)

    /**
     * All four task-list names fix the page size at 10 and pass current and a possibly null sort
     * straight through. This name is served by willExpire.
     */
    suspend fun getTaskListDone(category: String, sort: Int?, current: Int) = willExpire(category, sort, current, 10)

    /**
     * Served by overTime, with the same fixed size of 10.
     */
    suspend fun getTaskListOverdue(category: String, sort: Int?, current: Int) = overTime(category, sort, current, 10)

    /**
     * Served by getFinishList. A page size other than 10 needs a direct call to the interface
     * method.
     */
    suspend fun getTaskListAll(category: String, sort: Int?, current: Int) = getFinishList(category, sort, current, 10)

    /**
     * Only the name differs; mobile and companyId keep their order.
     */
    suspend fun getUserRolesV2(mobile: String, companyId: String) = getUserRoleInfos(mobile, companyId)

    /**
     * The code is passed on as getStageVersion's code, and the result is a single BasicsBean
     * response, not a list.
     */
    suspend fun getBasicsData(code: String) = getStageVersion(code)

    /**
     * Unlike the task lists, this fixes no page size: current, size and keyword keep the caller's
     * values and order.
     */
    suspend fun getSystemNoticeList(current: Int, size: Int, keyword: String) = getPortalNoticePage(current, size, keyword)

    /**
     * Returns the raw ResponseBody of initFhcyAreaQuery, not a ResponseModel, so it cannot be
     * wrapped in request(), which needs a ResponseModel. The caller parses the body and, as OkHttp
     * requires, closes it.
     */
    suspend fun getAreaStatistics(stageCode: String, category: String, status: Int, isDuty: String) =
        initFhcyAreaQuery(stageCode, category, status, isDuty)

    /**
     * Returns the same kind of raw ResponseBody as getAreaStatistics, from initFhcyProblemQuery
     * with the same four arguments.
     */
    suspend fun getCheckItemStatistics(stageCode: String, category: String, status: Int, isDuty: String) =
        initFhcyProblemQuery(stageCode, category, status, isDuty)

    /**
     * This and getQuestionPage below both reach syncFhcyTicketPage with identical arguments, so a
     * change to that endpoint affects both names.
     */
    suspend fun syncFhcyTicketList(stageCode: String, lastUpdateTime: Long, current: Int, size: Int, category: String, banCode: String) =
        syncFhcyTicketPage(stageCode, lastUpdateTime, current, size, category, banCode)

    /**
     * Parameters keep the order stageCode, lastUpdateTime, current, size, category, banCode, the
     * same as in syncFhcyTicketList.
     */
    suspend fun getQuestionPage(stageCode: String, lastUpdateTime: Long, current: Int, size: Int, category: String, banCode: String) =
        syncFhcyTicketPage(stageCode, lastUpdateTime, current, size, category, banCode)

    /**
     * getAloneQuestionDetail and getQuestionDetailRemote both fetch through getFhcyTicketDetail
     * and return an AloneQuestionBean response.
     */
    suspend fun getAloneQuestionDetail(id: String) = getFhcyTicketDetail(id)

    /**
     * Despite the Remote suffix, this behaves exactly like the name above: a server request with
     * no local lookup.
     */
    suspend fun getQuestionDetailRemote(id: String) = getFhcyTicketDetail(id)

    /**
     * The request body passes through untouched. Its JSON is built by the caller, for example with
     * createJsonBody.
     */
    suspend fun getRectifiedProblemList(body: RequestBody) = getRectifiedProblemPage(body)

    /**
     * Goes to updateFhcyProblem and so returns ResponseModel of Any. updateFhcyProblemV3 is a
     * separate endpoint that returns a list of AloneResponse.
     */
    suspend fun updateFhcyProblemV2(body: RequestBody) = updateFhcyProblem(body)

    /**
     * Only the name changes; the PatrolAction response comes back as is.
     */
    suspend fun findSpecialInspectionAction(batchId: String) = getSpecialInspectionAction(batchId)

    /**
     * Forwards the batchId to notifySpecialInspectionSyncSuccess. Nothing local is changed here.
     */
    suspend fun confirmSyncBatchSuccess(batchId: String) = notifySpecialInspectionSyncSuccess(batchId)

    /**
     * templateId goes into getSpecialInspectionHomePage's second parameter, which is named type,
     * so the two arguments must stay in this order.
     */
    suspend fun getPatrolCheckItems(batchId: String, templateId: String) = getSpecialInspectionHomePage(batchId, templateId)

    /**
     * The three ids keep their order: batchId, templateId, checkItemId.
     */
    suspend fun getSpecialInspectionCheckItemScore(batchId: String, templateId: String, checkItemId: String) =
        getSpecialInspectionScoreDetail(batchId, templateId, checkItemId)

    /**
     * Returns the PatrolProblemDetail response of getSpecialInspectionOrderDetail.
     */
    suspend fun getSpecialInspectionProblemDetail(id: String) = getSpecialInspectionOrderDetail(id)

    /**
     * Submits the body through submitSpecialInspection. finishSpecialInspectionScore is a
     * different endpoint and takes ids instead of a body.
     */
    suspend fun submitSpecialInspectionScore(body: RequestBody) = submitSpecialInspection(body)

    /**
     * submitPatrolProblem and submitProblem below are two names for addSpecialInspectionProblem.
     */
    suspend fun submitPatrolProblem(body: RequestBody) = addSpecialInspectionProblem(body)

    /**
     * This general name also reaches the special-inspection add endpoint, not addProjectProblem or
     * addCjProblem.
     */
    suspend fun submitProblem(body: RequestBody) = addSpecialInspectionProblem(body)

    /**
     * resubmitProblem, resubmitSpecialInspectionProblem and reHandleProblem all send their body to
     * reHandleSpecialInspectionProblem.
     */
    suspend fun resubmitProblem(body: RequestBody) = reHandleSpecialInspectionProblem(body)

    /**
     * Same endpoint and same String response as resubmitProblem.
     */
    suspend fun resubmitSpecialInspectionProblem(body: RequestBody) = reHandleSpecialInspectionProblem(body)

    /** The patrol problem screen (PatrolHandleQuestionActivity) acts on special-inspection problems. */
    suspend fun doProblem(body: RequestBody) = doSpecialInspectionProblem(body)

    /**
     * The third name for reHandleSpecialInspectionProblem. doProblem above covers the first
     * handling step.
     */
    suspend fun reHandleProblem(body: RequestBody) = reHandleSpecialInspectionProblem(body)

    /**
     * normalShutdown and unNormalShutdown reach the special-inspection endpoints. Tickets, Zsjc
     * and Jgjc each have their own shutdown pair further down.
     */
    suspend fun normalShutdown(body: RequestBody) = normalShutdownSpecialInspection(body)

    /**
     * Takes a body, like normalShutdown, and returns a String response.
     */
    suspend fun unNormalShutdown(body: RequestBody) = unNormalShutdownSpecialInspection(body)

    /**
     * The argument order stageCode, current, lastUpdateDate matches getTemplateDetailPage50, which
     * takes no size, unlike getTemplateDetailPage.
     */
    suspend fun getTemplateCheckDetailList(stageCode: String, current: Int, lastUpdateDate: Long) =
        getTemplateDetailPage50(stageCode, current, lastUpdateDate)

    /**
     * Same order and same lack of a size argument, through getTemplateQuestionPage50.
     */
    suspend fun getTemplateProblemDetailList(stageCode: String, current: Int, lastUpdateDate: Long) =
        getTemplateQuestionPage50(stageCode, current, lastUpdateDate)

    /**
     * lastUpdateTime comes last here, matching getProcessAcceptancePage50. The sized
     * getProcessAcceptancePage takes it second.
     */
    suspend fun getProcessCheckPage(stageCode: String, current: Int, lastUpdateTime: Long) =
        getProcessAcceptancePage50(stageCode, current, lastUpdateTime)

    /**
     * Goes through getProcessIssuePage50. The sized getProcessIssuePage instead takes current and
     * size before lastUpdateTime.
     */
    suspend fun getProcessProblemPage(stageCode: String, current: Int, lastUpdateTime: Long) =
        getProcessIssuePage50(stageCode, current, lastUpdateTime)

    /**
     * Reaches saveProcessIssue with a body the caller has already built.
     */
    suspend fun submitProcessProblem(body: RequestBody) = saveProcessIssue(body)

    /**
     * Reaches rectifyProcessIssue and returns a String response.
     */
    suspend fun submitProcessModify(body: RequestBody) = rectifyProcessIssue(body)

    /**
     * Reaches backProcessAcceptance, whose body type is nullable String, so a successful call may
     * still carry no body.
     */
    suspend fun cancelProcessCheck(body: RequestBody) = backProcessAcceptance(body)

    /**
     * Hands back a single order by id. returnProblems sends many ids in one JSON body to the
     * plural endpoint.
     */
    suspend fun handBackMobileOrderRect(orderId: String) = rectHandBackMobileOrder(orderId)

    /**
     * Reaches addCjProblem, whose body is a nullable String.
     */
    suspend fun submitUndertakeProblem(body: RequestBody) = addCjProblem(body)

    /**
     * Makes the same request as updateLocalProblem, but returns the result without touching the
     * local database.
     */
    suspend fun getProblemIssueDetail(id: String) = getCjcyOrderDetails(id)

    /** 批量退回整改（所选问题 id） */
    suspend fun returnProblems(ids: List<String>) =
        rectHandBackMobileOrders(createJsonBody(JSONObject().put("ids", JSONArray(ids)).toString()))

    /**
     * addDesignQst uses saveDesign and updateDesignQst uses operateDesign, and both return a body
     * typed Any?.
     */
    suspend fun addDesignQst(body: RequestBody) = saveDesign(body)

    /**
     * The body passes through untouched to operateDesign.
     */
    suspend fun updateDesignQst(body: RequestBody) = operateDesign(body)

    /**
     * submitQuestion reaches the Jgjc add endpoint, while saveOrUpdateQuestion below reaches
     * addProjectProblem. Both return a Long body.
     */
    suspend fun submitQuestion(body: RequestBody) = addJgjcProjectProblem(body)

    /**
     * A single call to addProjectProblem; this class makes no save-or-update choice of its own.
     */
    suspend fun saveOrUpdateQuestion(body: RequestBody) = addProjectProblem(body)

    // ---- QcApiService ---------------------------------------------------------------------------

    override suspend fun getPermission(): ResponseModel<PermissionData> =
        getService().getPermission()

    /**
     * Like every override in this section, this fetches the proxy through getService() on each
     * call instead of holding it, so a proxy rebuilt later is used from the next call on. None of
     * the overrides catches exceptions, so failures reach the caller unless it goes through
     * request().
     */
    override suspend fun getSystemSetting(): ResponseModel<SettingData> =
        getService().getSystemSetting()

    /**
     * Arguments and results pass straight through; the ResponseModel returned is the proxy's own
     * object.
     */
    override suspend fun getTokens(): ResponseModel<Token> =
        getService().getTokens()

    /**
     * The three strings are forwarded in order, and no encoding is added here.
     */
    override suspend fun loginWithPassword(username: String, password: String, code: String): ResponseModel<LoginResponseModel> =
        getService().loginWithPassword(username, password, code)

    /**
     * Returns LoginResponseModelV2, a different model from the LoginResponseModel that
     * loginWithPassword returns.
     */
    override suspend fun loginWithAppToken(body: RequestBody): ResponseModel<LoginResponseModelV2> =
        getService().loginWithAppToken(body)

    override suspend fun getUserDetail(userId: String, dataInfo: String): ResponseModel<UserProfile> =
        getService().getUserDetail(userId, dataInfo)

    /**
     * Returns the same LoginResponseModel type as loginWithPassword, so callers can handle both
     * results alike.
     */
    override suspend fun refreshLoginToken(refreshToken: String): ResponseModel<LoginResponseModel> =
        getService().refreshLoginToken(refreshToken)

    override suspend fun sendSmsCode(phone: String): ResponseModel<String> =
        getService().sendSmsCode(phone)

    /**
     * The two-argument form of sendSmsCode; source goes second.
     */
    override suspend fun sendSmsCodeWithSource(phone: String, source: String): ResponseModel<String> =
        getService().sendSmsCodeWithSource(phone, source)

    override suspend fun loginWithSmsCode(body: RequestBody): ResponseModel<LoginResponseModelV2> =
        getService().loginWithSmsCode(body)

    /**
     * verifyAccount and findPassword both return a Boolean body.
     */
    override suspend fun verifyAccount(body: RequestBody): ResponseModel<Boolean> =
        getService().verifyAccount(body)

    override suspend fun findPassword(body: RequestBody): ResponseModel<Boolean> =
        getService().findPassword(body)

    /**
     * Only the server call. This class clears neither sInstance nor service on logout.
     */
    override suspend fun logout(): ResponseModel<String> =
        getService().logout()

    override suspend fun unregisterPush(userCode: String): ResponseModel<String> =
        getService().unregisterPush(userCode)

    override suspend fun convertUserToken(body: RequestBody): ResponseModel<LoginResponseModel> =
        getService().convertUserToken(body)

    /**
     * Backs getUserRolesV2 above.
     */
    override suspend fun getUserRoleInfos(mobile: String, companyId: String): ResponseModel<List<RoleInfos>> =
        getService().getUserRoleInfos(mobile, companyId)

    override suspend fun getProjectOrgTree(): ResponseModel<MutableList<NetProjectBean>> =
        getService().getProjectOrgTree()

    /**
     * Takes a companyId, unlike getProjectOrgTree above, and both return a mutable list of
     * NetProjectBean.
     */
    override suspend fun getProviderOrgTree(companyId: String): ResponseModel<MutableList<NetProjectBean>> =
        getService().getProviderOrgTree(companyId)

    override suspend fun getStageInfo(stageCode: String): ResponseModel<ProjectDetail> =
        getService().getStageInfo(stageCode)

    override suspend fun downloadTemplateCheckItemVersion(): ResponseModel<OfflineVersion> =
        getService().downloadTemplateCheckItemVersion()

    /**
     * The sized form: lastUpdateDate comes second, then current and size.
     */
    override suspend fun getTemplateQuestionPage(stageCode: String, lastUpdateDate: Long, current: Int, size: Int): ResponseModel<ResponseModelPage<TemplateProblemDetail>> =
        getService().getTemplateQuestionPage(stageCode, lastUpdateDate, current, size)

    /**
     * Backs getTemplateProblemDetailList.
     */
    override suspend fun getTemplateQuestionPage50(stageCode: String, current: Int, lastUpdateDate: Long): ResponseModel<ResponseModelPage<TemplateProblemDetail>> =
        getService().getTemplateQuestionPage50(stageCode, current, lastUpdateDate)

    override suspend fun getTemplateQuestionInfo(id: String): ResponseModel<TemplateProblemDetail> =
        getService().getTemplateQuestionInfo(id)

    override suspend fun rectifyTemplateQuestion(requestBody: RequestBody): ResponseModel<String> =
        getService().rectifyTemplateQuestion(requestBody)

    override suspend fun addTemplateQuestion(requestBody: RequestBody): ResponseModel<String> =
        getService().addTemplateQuestion(requestBody)

    override suspend fun getTemplateDetailPage(stageCode: String, lastUpdateDate: Long, current: Int, size: Int): ResponseModel<ResponseModelPage<TemplateCheckDetail>> =
        getService().getTemplateDetailPage(stageCode, lastUpdateDate, current, size)

    /**
     * Backs getTemplateCheckDetailList.
     */
    override suspend fun getTemplateDetailPage50(stageCode: String, current: Int, lastUpdateDate: Long): ResponseModel<ResponseModelPage<TemplateCheckDetail>> =
        getService().getTemplateDetailPage50(stageCode, current, lastUpdateDate)

    override suspend fun submitTemplateDetail(body: RequestBody): ResponseModel<String> =
        getService().submitTemplateDetail(body)

    override suspend fun saveTemplateDetailRemark(requestBody: RequestBody): ResponseModel<String> =
        getService().saveTemplateDetailRemark(requestBody)

    override suspend fun getTemplateDetailSectionList(stageCode: String): ResponseModel<MutableList<ProcessSection>> =
        getService().getTemplateDetailSectionList(stageCode)

    override suspend fun getTemplateDetailBasicInfo(detailId: String): ResponseModel<TemplateCheckDetail> =
        getService().getTemplateDetailBasicInfo(detailId)

    /**
     * type is an Int here, while code is a String.
     */
    override suspend fun getDictCode(code: String, type: Int): ResponseModel<MutableList<PatrolCheckType>> =
        getService().getDictCode(code, type)

    override suspend fun getZxxjSectionList(stageCode: String, checkType: String): ResponseModel<MutableList<PatrolSection>> =
        getService().getZxxjSectionList(stageCode, checkType)

    override suspend fun getZzxjDictTypes(): ResponseModel<MutableList<PatrolCheckType>> =
        getService().getZzxjDictTypes()

    override suspend fun syncSpecialInspectionTemplate(): ResponseModel<MutableList<PatrolTemplate>> =
        getService().syncSpecialInspectionTemplate()

    /**
     * The body type is nullable, so a success can still carry no PatrolCheckItemVersion.
     */
    override suspend fun syncSpecialInspectionCheckItem(id: String): ResponseModel<PatrolCheckItemVersion?> =
        getService().syncSpecialInspectionCheckItem(id)

    override suspend fun syncSpecialInspectionSection(batchId: String): ResponseModel<PatrolSectionVersion> =
        getService().syncSpecialInspectionSection(batchId)

    /**
     * Backs confirmSyncBatchSuccess.
     */
    override suspend fun notifySpecialInspectionSyncSuccess(batchId: String): ResponseModel<String> =
        getService().notifySpecialInspectionSyncSuccess(batchId)

    /**
     * The body type is nullable, so callers must allow for a missing PatrolSection.
     */
    override suspend fun getSpecialInspectionCompanyUsers(sectionId: String): ResponseModel<PatrolSection?> =
        getService().getSpecialInspectionCompanyUsers(sectionId)

    override suspend fun addSpecialInspection(body: RequestBody): ResponseModel<String> =
        getService().addSpecialInspection(body)

    override suspend fun submitSpecialInspection(body: RequestBody): ResponseModel<String> =
        getService().submitSpecialInspection(body)

    override suspend fun resetSpecialInspectionData(body: RequestBody): ResponseModel<String> =
        getService().resetSpecialInspectionData(body)

    /**
     * deleteSpecialInspection and closeSpecialInspection both take an id and return a nullable
     * String body.
     */
    override suspend fun deleteSpecialInspection(id: String): ResponseModel<String?> =
        getService().deleteSpecialInspection(id)

    override suspend fun closeSpecialInspection(id: String): ResponseModel<String?> =
        getService().closeSpecialInspection(id)

    override suspend fun modifySpecialInspection(body: RequestBody): ResponseModel<String> =
        getService().modifySpecialInspection(body)

    override suspend fun getSpecialInspectionDetail(id: String): ResponseModel<PatrolBatch> =
        getService().getSpecialInspectionDetail(id)

    override suspend fun getSpecialInspectionPage(body: RequestBody): ResponseModel<ResponseModelPage<PatrolBatch>> =
        getService().getSpecialInspectionPage(body)

    /**
     * Backs getPatrolCheckItems, which passes a templateId as this type.
     */
    override suspend fun getSpecialInspectionHomePage(id: String, type: String): ResponseModel<MutableList<PatrolCheckItem>> =
        getService().getSpecialInspectionHomePage(id, type)

    override suspend fun getSpecialInspectionScores(batchId: String, templateId: String): ResponseModel<List<PatrolTemplateScore>> =
        getService().getSpecialInspectionScores(batchId, templateId)

    /**
     * Backs getSpecialInspectionCheckItemScore.
     */
    override suspend fun getSpecialInspectionScoreDetail(batchId: String, templateId: String, checkItemId: String): ResponseModel<PatrolScore> =
        getService().getSpecialInspectionScoreDetail(batchId, templateId, checkItemId)

    override suspend fun finishSpecialInspectionScore(batchId: String, templateId: String): ResponseModel<String> =
        getService().finishSpecialInspectionScore(batchId, templateId)

    override suspend fun getSpecialInspectionAction(batchId: String): ResponseModel<PatrolAction> =
        getService().getSpecialInspectionAction(batchId)

    override suspend fun submitSpecialInspectionAction(body: RequestBody): ResponseModel<String> =
        getService().submitSpecialInspectionAction(body)

    /**
     * The HashMap is handed over as is, so the caller chooses every key and value.
     */
    override suspend fun syncSpecialInspectionByStage(params: HashMap<String, Any>): ResponseModel<ResponseModelPage<PatrolProblemDetail>> =
        getService().syncSpecialInspectionByStage(params)

    /**
     * Backs getSpecialInspectionProblemDetail.
     */
    override suspend fun getSpecialInspectionOrderDetail(id: String): ResponseModel<PatrolProblemDetail> =
        getService().getSpecialInspectionOrderDetail(id)

    /**
     * Backs both submitPatrolProblem and submitProblem.
     */
    override suspend fun addSpecialInspectionProblem(body: RequestBody): ResponseModel<String> =
        getService().addSpecialInspectionProblem(body)

    override suspend fun appointSpecialInspectionProblem(body: RequestBody): ResponseModel<String> =
        getService().appointSpecialInspectionProblem(body)

    /**
     * Backs doProblem.
     */
    override suspend fun doSpecialInspectionProblem(body: RequestBody): ResponseModel<String> =
        getService().doSpecialInspectionProblem(body)

    /**
     * Backs resubmitProblem, resubmitSpecialInspectionProblem and reHandleProblem.
     */
    override suspend fun reHandleSpecialInspectionProblem(body: RequestBody): ResponseModel<String> =
        getService().reHandleSpecialInspectionProblem(body)

    override suspend fun reDispatchSpecialInspection(body: RequestBody): ResponseModel<String> =
        getService().reDispatchSpecialInspection(body)

    /**
     * backSpecialInspectionProblem and cancelSpecialInspectionProblem return a nullable String
     * body.
     */
    override suspend fun backSpecialInspectionProblem(body: RequestBody): ResponseModel<String?> =
        getService().backSpecialInspectionProblem(body)

    override suspend fun cancelSpecialInspectionProblem(body: RequestBody): ResponseModel<String?> =
        getService().cancelSpecialInspectionProblem(body)

    /**
     * Backs normalShutdown.
     */
    override suspend fun normalShutdownSpecialInspection(body: RequestBody): ResponseModel<String> =
        getService().normalShutdownSpecialInspection(body)

    /**
     * Backs unNormalShutdown.
     */
    override suspend fun unNormalShutdownSpecialInspection(body: RequestBody): ResponseModel<String> =
        getService().unNormalShutdownSpecialInspection(body)

    override suspend fun getZxxjUser(batchId: String): ResponseModel<PatrolSection> =
        getService().getZxxjUser(batchId)

    override suspend fun getTicketTotal(category: String): ResponseModel<MessageTotalData> =
        getService().getTicketTotal(category)

    override suspend fun getTicketTotalByCategory(): ResponseModel<MutableList<TaskCategory>> =
        getService().getTicketTotalByCategory()

    override suspend fun checkIfExternalUser(): ResponseModel<Boolean> =
        getService().checkIfExternalUser()

    /**
     * Backs getTaskListPending. The four task endpoints share the parameter order category, sort,
     * current, size.
     */
    override suspend fun getPendingList(category: String, sort: Int?, current: Int, size: Int): ResponseModel<TaskListBean> =
        getService().getPendingList(category, sort, current, size)

    /**
     * Backs getTaskListAll.
     */
    override suspend fun getFinishList(category: String, sort: Int?, current: Int, size: Int): ResponseModel<TaskListBean> =
        getService().getFinishList(category, sort, current, size)

    /**
     * Backs getTaskListDone.
     */
    override suspend fun willExpire(category: String, sort: Int?, current: Int, size: Int): ResponseModel<TaskListBean> =
        getService().willExpire(category, sort, current, size)

    /**
     * Backs getTaskListOverdue.
     */
    override suspend fun overTime(category: String, sort: Int?, current: Int, size: Int): ResponseModel<TaskListBean> =
        getService().overTime(category, sort, current, size)

    /**
     * Backs saveOrUpdateQuestion and returns a Long body.
     */
    override suspend fun addProjectProblem(body: RequestBody): ResponseModel<Long> =
        getService().addProjectProblem(body)

    override suspend fun doTicketProblem(body: RequestBody): ResponseModel<String> =
        getService().doTicketProblem(body)

    override suspend fun reHandleTicketProblem(body: RequestBody): ResponseModel<String> =
        getService().reHandleTicketProblem(body)

    override suspend fun reHandleFunctionCheckTicket(body: RequestBody): ResponseModel<String> =
        getService().reHandleFunctionCheckTicket(body)

    override suspend fun reDispatchTicket(body: RequestBody): ResponseModel<String?> =
        getService().reDispatchTicket(body)

    override suspend fun normalShutdownTicket(body: RequestBody): ResponseModel<String?> =
        getService().normalShutdownTicket(body)

    override suspend fun unNormalShutdownTicket(body: RequestBody): ResponseModel<String?> =
        getService().unNormalShutdownTicket(body)

    /**
     * The id is a Long here, unlike the String ids that most other detail endpoints take.
     */
    override suspend fun getTkTicketDetails(id: Long): ResponseModel<QuestionDetail> =
        getService().getTkTicketDetails(id)

    /**
     * banCode, roomCode and ifNotCheck may be null and are passed on as null; how they are sent is
     * decided by QcApiService.
     */
    override suspend fun getRoomCheckItemStatus(batchId: String, banCode: String?, roomCode: String?, ifNotCheck: Boolean?): ResponseModel<List<UndertakeCheckItemStatus>> =
        getService().getRoomCheckItemStatus(batchId, banCode, roomCode, ifNotCheck)

    /**
     * The V3 form returns a list of AloneResponse, while the V2 form below returns Any.
     */
    override suspend fun addFhcyHouseProblemV3(body: RequestBody): ResponseModel<List<AloneResponse>> =
        getService().addFhcyHouseProblemV3(body)

    override suspend fun addFhcyHouseProblemV2(body: RequestBody): ResponseModel<Any> =
        getService().addFhcyHouseProblemV2(body)

    override suspend fun getCheckItemInfo(roomRelationCheckId: String): ResponseModel<UndertakeCheckItemDetail> =
        getService().getCheckItemInfo(roomRelationCheckId)

    override suspend fun initFhcyBatchQuery(stageCode: String, category: String, status: Int, isDuty: String): ResponseModel<MutableList<BatchBean>> =
        getService().initFhcyBatchQuery(stageCode, category, status, isDuty)

    /**
     * The raw ResponseBody behind getAreaStatistics.
     */
    override suspend fun initFhcyAreaQuery(stageCode: String, category: String, status: Int, isDuty: String): ResponseBody =
        getService().initFhcyAreaQuery(stageCode, category, status, isDuty)

    /**
     * The raw ResponseBody behind getCheckItemStatistics.
     */
    override suspend fun initFhcyProblemQuery(stageCode: String, category: String, status: Int, isDuty: String): ResponseBody =
        getService().initFhcyProblemQuery(stageCode, category, status, isDuty)

    /**
     * Backs both syncFhcyTicketList and getQuestionPage.
     */
    override suspend fun syncFhcyTicketPage(stageCode: String, lastUpdateTime: Long, current: Int, size: Int, category: String, banCode: String): ResponseModel<ResponseModelPage<AloneQuestionBean>> =
        getService().syncFhcyTicketPage(stageCode, lastUpdateTime, current, size, category, banCode)

    /**
     * Backs getAloneQuestionDetail and getQuestionDetailRemote.
     */
    override suspend fun getFhcyTicketDetail(id: String): ResponseModel<AloneQuestionBean> =
        getService().getFhcyTicketDetail(id)

    /**
     * Backs getRectifiedProblemList.
     */
    override suspend fun getRectifiedProblemPage(body: RequestBody): ResponseModel<ResponseModelPage<CheckItemListBean>> =
        getService().getRectifiedProblemPage(body)

    override suspend fun judgeFhcyCkUser(stageCode: String, category: String): ResponseModel<String> =
        getService().judgeFhcyCkUser(stageCode, category)

    override suspend fun getFhcyTicketTypeCount(stageCode: String, category: String, isDuty: String): ResponseModel<TicketCountBean> =
        getService().getFhcyTicketTypeCount(stageCode, category, isDuty)

    override suspend fun returnFhcyTicket(body: RequestBody): ResponseModel<String> =
        getService().returnFhcyTicket(body)

    override suspend fun checkFhcyContinue(category: String, roomCode: String): ResponseModel<Any> =
        getService().checkFhcyContinue(category, roomCode)

    /**
     * Backs updateFhcyProblemV2.
     */
    override suspend fun updateFhcyProblem(body: RequestBody): ResponseModel<Any> =
        getService().updateFhcyProblem(body)

    override suspend fun updateFhcyProblemV3(body: RequestBody): ResponseModel<List<AloneResponse>> =
        getService().updateFhcyProblemV3(body)

    override suspend fun reviewFhcyTicket(body: RequestBody): ResponseModel<Any> =
        getService().reviewFhcyTicket(body)

    override suspend fun completeFhcyRectify(body: RequestBody): ResponseModel<Any> =
        getService().completeFhcyRectify(body)

    override suspend fun checkFhcyReview(category: String, roomCode: String): ResponseModel<Any> =
        getService().checkFhcyReview(category, roomCode)

    override suspend fun getHousePartsByStage(stageCode: String): ResponseModel<MutableList<HousePartBean>> =
        getService().getHousePartsByStage(stageCode)

    override suspend fun assignFhcyTeamUser(body: RequestBody): ResponseModel<Any> =
        getService().assignFhcyTeamUser(body)

    override suspend fun getSyncUserRoles(): ResponseModel<MutableList<String>> =
        getService().getSyncUserRoles()

    override suspend fun judgeCjcyCkUserRole(category: String, stageCode: String, batchId: String): ResponseModel<Int> =
        getService().judgeCjcyCkUserRole(category, stageCode, batchId)

    override suspend fun getEmployeeMsg(stageCode: String): ResponseModel<AloneEmployeeMsgBean?> =
        getService().getEmployeeMsg(stageCode)

    override suspend fun getLastProjectSiteMsg(orgCode: String, projectCode: String, category: String): ResponseModel<AlonePlaceBean> =
        getService().getLastProjectSiteMsg(orgCode, projectCode, category)

    /**
     * stageCode may be null here, while category is required.
     */
    override suspend fun syncCkUserProviders(stageCode: String?, category: String): ResponseModel<List<TestVersionData>> =
        getService().syncCkUserProviders(stageCode, category)

    override suspend fun getCjcyBatchList(stageCode: String, category: String): ResponseModel<List<AloneBatchesBean>> =
        getService().getCjcyBatchList(stageCode, category)

    override suspend fun getTaskBatchesList(): ResponseModel<List<AloneBatchesBean>> =
        getService().getTaskBatchesList()

    /**
     * The order here is stageCode, current, lastUpdateTime, category, which differs from
     * syncFhcyTicketPage, where lastUpdateTime comes before current.
     */
    override suspend fun syncTkTicketByStage(stageCode: String, current: Int, lastUpdateTime: Long, category: String): ResponseModel<ResponseModelPage<QuestionDetail>> =
        getService().syncTkTicketByStage(stageCode, current, lastUpdateTime, category)

    override suspend fun getSupplierUserInfo(userId: String): ResponseModel<SupplierBean> =
        getService().getSupplierUserInfo(userId)

    override suspend fun getBanners(): ResponseModel<List<BannerBean>> =
        getService().getBanners()

    /**
     * Backs getSystemNoticeList.
     */
    override suspend fun getPortalNoticePage(current: Int, size: Int, keyword: String): ResponseModel<ResponseModelPage<SystemNoticeBean>> =
        getService().getPortalNoticePage(current, size, keyword)

    /**
     * Both announcement pages take a HashMap built by the caller.
     */
    override suspend fun getRecruitAnnouncementPage(map: HashMap<String, Any>): ResponseModel<ResponseModelPage<RecruitNoticeBean>> =
        getService().getRecruitAnnouncementPage(map)

    override suspend fun getTenderAnnouncementPage(map: HashMap<String, Any>): ResponseModel<ResponseModelPage<TenderNoticeBean>> =
        getService().getTenderAnnouncementPage(map)

    override suspend fun getRecruitNoticeDetail(id:String): ResponseModel<RecruitNoticeDetailBean> =
        getService().getRecruitNoticeDetail(id)

    override suspend fun getTenderNoticeDetail(tenderingGuid:String): ResponseModel<TenderNoticeDetailBean> =
        getService().getTenderNoticeDetail(tenderingGuid)

    override suspend fun saveUserHandleLog(body: RequestBody): ResponseModel<Boolean> =
        getService().saveUserHandleLog(body)

    override suspend fun getNoticeCompanies(type: String): ResponseModel<MutableList<NoticeCompany>> =
        getService().getNoticeCompanies(type)

    override suspend fun chooseProvider(providerGuid: String): ResponseModel<String> =
        getService().chooseProvider(providerGuid)

    override suspend fun getProviderProjects(mobile: String): ResponseModel<MutableList<ProviderProject>> =
        getService().getProviderProjects(mobile)

    override suspend fun getPortalMessagePage(params: HashMap<String, Any>): ResponseModel<ResponseModelPage<MessageBean>> =
        getService().getPortalMessagePage(params)

    override suspend fun updatePortalMessage(requestBody: RequestBody): ResponseModel<String> =
        getService().updatePortalMessage(requestBody)

    override suspend fun addZsjcProjectProblem(body: RequestBody): ResponseModel<Long> =
        getService().addZsjcProjectProblem(body)

    override suspend fun doZsjcProblem(body: RequestBody): ResponseModel<String> =
        getService().doZsjcProblem(body)

    override suspend fun reDispatchZsjcTicket(body: RequestBody): ResponseModel<String> =
        getService().reDispatchZsjcTicket(body)

    override suspend fun reHandleZsjcProblem(body: RequestBody): ResponseModel<String> =
        getService().reHandleZsjcProblem(body)

    override suspend fun normalShutdownZsjcTicket(body: RequestBody): ResponseModel<String?> =
        getService().normalShutdownZsjcTicket(body)

    override suspend fun unNormalShutdownZsjcTicket(body: RequestBody): ResponseModel<String?> =
        getService().unNormalShutdownZsjcTicket(body)

    override suspend fun getTeamEmployees(stageCode: String, providerGuid: String): ResponseModel<MutableList<AloneEmployeesTeam>> =
        getService().getTeamEmployees(stageCode, providerGuid)

    override suspend fun getCheckUsers(category: String, stageCode: String): ResponseModel<MutableList<TestPeopleBean>> =
        getService().getCheckUsers(category, stageCode)

    override suspend fun deleteHouseCheckItemCollect(id: String): ResponseModel<Any?> =
        getService().deleteHouseCheckItemCollect(id)

    override suspend fun getHouseCheckItemCollects(stageCode: String): ResponseModel<MutableList<AloneCollectionBean>> =
        getService().getHouseCheckItemCollects(stageCode)

    override suspend fun addHouseCheckItemCollect(body: RequestBody): ResponseModel<AloneCollectionBean> =
        getService().addHouseCheckItemCollect(body)

    /**
     * Backs getBasicsData.
     */
    override suspend fun getStageVersion(code: String): ResponseModel<BasicsBean> =
        getService().getStageVersion(code)

    override suspend fun updateQualifiedStatus(body: RequestBody): ResponseModel<Boolean> =
        getService().updateQualifiedStatus(body)

    override suspend fun checkMobileOrderFinish(batchId: String, roomCode: String): ResponseModel<String> =
        getService().checkMobileOrderFinish(batchId, roomCode)

    override suspend fun failMobileOrderCheck(body: RequestBody): ResponseModel<Boolean> =
        getService().failMobileOrderCheck(body)

    override suspend fun recheckPassMobileOrder(body: RequestBody): ResponseModel<Boolean> =
        getService().recheckPassMobileOrder(body)

    /**
     * Backs handBackMobileOrderRect.
     */
    override suspend fun rectHandBackMobileOrder(id: String): ResponseModel<Boolean> =
        getService().rectHandBackMobileOrder(id)

    /**
     * Backs returnProblems. Example: ids a and b become the body {"ids":["a","b"]}, and an empty
     * list still sends an empty array.
     */
    override suspend fun rectHandBackMobileOrders(body: RequestBody): ResponseModel<Boolean> =
        getService().rectHandBackMobileOrders(body)

    override suspend fun getWorkFaceDetailPage(category: String, stageCode: String, current: Int, size: Int): ResponseModel<ResponseModelPage<WorkFaceDetailBean>> =
        getService().getWorkFaceDetailPage(category, stageCode, current, size)

    override suspend fun checkUserOperation(stageCode: String): ResponseModel<Boolean> =
        getService().checkUserOperation(stageCode)

    override suspend fun checkUserSelect(stageCode: String): ResponseModel<Boolean> =
        getService().checkUserSelect(stageCode)

    override suspend fun saveWorkProgress(body: RequestBody): ResponseModel<Any> =
        getService().saveWorkProgress(body)

    override suspend fun cancelMobileOrder(id: String): ResponseModel<Boolean> =
        getService().cancelMobileOrder(id)

    override suspend fun withdrawMobileOrder(id: String): ResponseModel<Boolean> =
        getService().withdrawMobileOrder(id)

    override suspend fun handBackMobileOrder(id: String): ResponseModel<Boolean> =
        getService().handBackMobileOrder(id)

    override suspend fun completeMobileOrderRect(body: RequestBody): ResponseModel<Boolean> =
        getService().completeMobileOrderRect(body)

    /**
     * Backs submitUndertakeProblem.
     */
    override suspend fun addCjProblem(body: RequestBody): ResponseModel<String?> =
        getService().addCjProblem(body)

    override suspend fun assignMobileOrderTeamUser(body: RequestBody): ResponseModel<Boolean> =
        getService().assignMobileOrderTeamUser(body)

    /**
     * Nine arguments in fixed order. stageCode, batchId, banCode, unit, roomCode and time may be
     * null, while current, pageSize and userType are required.
     */
    override suspend fun syncCjcyOrders(stageCode: String?, batchId: String?, banCode: String?, unit: String?, roomCode: String?, current: Int, pageSize: Int, time: Long?, userType: Int): ResponseModel<ResponseModelPage<UndertakeProblemResponse>> =
        getService().syncCjcyOrders(stageCode, batchId, banCode, unit, roomCode, current, pageSize, time, userType)

    override suspend fun getCjcyBanListCheckItem(batchId: String): ResponseModel<UndertakeCheckItemVersion?> =
        getService().getCjcyBanListCheckItem(batchId)

    /**
     * Used twice above: directly by getProblemIssueDetail, and inside updateLocalProblem, which
     * reads only the body.
     */
    override suspend fun getCjcyOrderDetails(id: String): ResponseModel<UndertakeProblemResponse> =
        getService().getCjcyOrderDetails(id)

    override suspend fun doJgjcProblem(body: RequestBody): ResponseModel<String> =
        getService().doJgjcProblem(body)

    override suspend fun reHandleJgjcProblem(body: RequestBody): ResponseModel<String> =
        getService().reHandleJgjcProblem(body)

    /**
     * Backs submitQuestion.
     */
    override suspend fun addJgjcProjectProblem(body: RequestBody): ResponseModel<Long> =
        getService().addJgjcProjectProblem(body)

    override suspend fun reDispatchJgjcTicket(body: RequestBody): ResponseModel<String> =
        getService().reDispatchJgjcTicket(body)

    override suspend fun normalShutdownJgjcTicket(body: RequestBody): ResponseModel<String> =
        getService().normalShutdownJgjcTicket(body)

    override suspend fun unNormalShutdownJgjcTicket(body: RequestBody): ResponseModel<String> =
        getService().unNormalShutdownJgjcTicket(body)

    /**
     * Backs cancelProcessCheck.
     */
    override suspend fun backProcessAcceptance(body: RequestBody): ResponseModel<String?> =
        getService().backProcessAcceptance(body)

    override suspend fun updateWorkHandOver(stageCode: String, body: RequestBody): ResponseModel<Any> =
        getService().updateWorkHandOver(stageCode, body)

    override suspend fun getHandOverList(stageCode: String): ResponseModel<TransferBean<TransferListBean>> =
        getService().getHandOverList(stageCode)

    override suspend fun getAllPodmUsers(): ResponseModel<MutableList<User>> =
        getService().getAllPodmUsers()

    override suspend fun checkProcessRoles(): ResponseModel<Boolean> =
        getService().checkProcessRoles()

    override suspend fun getUserRoleNames(): ResponseModel<MutableList<String>> =
        getService().getUserRoleNames()

    override suspend fun registerPush(map: HashMap<String, Any>): ResponseModel<SettingBean> =
        getService().registerPush(map)

    /**
     * Backs addDesignQst.
     */
    override suspend fun saveDesign(body: RequestBody): ResponseModel<Any?> =
        getService().saveDesign(body)

    /**
     * Backs updateDesignQst.
     */
    override suspend fun operateDesign(body: RequestBody): ResponseModel<Any?> =
        getService().operateDesign(body)

    /**
     * The page entries are nullable DesignQstBean, so items in the list can be null.
     */
    override suspend fun getDesignQstPage(current: Int, size: Int, lastUpdateTime: Long, stageCode: String): ResponseModel<ResponseModelPage<DesignQstBean?>> =
        getService().getDesignQstPage(current, size, lastUpdateTime, stageCode)

    override suspend fun getDesignOffLineConfig(stageCode: String): ResponseModel<DesignBaseBean?> =
        getService().getDesignOffLineConfig(stageCode)

    override suspend fun getDesignDetail(id: String): ResponseModel<DesignQstBean?> =
        getService().getDesignDetail(id)

    override suspend fun commitPileDetail(id: String): ResponseModel<String> =
        getService().commitPileDetail(id)

    /**
     * createTimeStamp is a Long, placed between id and current.
     */
    override suspend fun getPileDetailPage(id: String, createTimeStamp: Long, current: Int, size: Int): ResponseModel<ResponseModelPage<PileCheckNote>> =
        getService().getPileDetailPage(id, createTimeStamp, current, size)

    override suspend fun getPileManagerPersons(stageCode: String): ResponseModel<List<PileSectionUser>> =
        getService().getPileManagerPersons(stageCode)

    override suspend fun getPileSectionPage(stageCode: String, providerGuid: String, current: Int, size: Int): ResponseModel<ResponseModelPage<PileSection>> =
        getService().getPileSectionPage(stageCode, providerGuid, current, size)

    override suspend fun savePileDetail(body: RequestBody): ResponseModel<String> =
        getService().savePileDetail(body)

    override suspend fun downloadPileCheckItemVersion(): ResponseModel<PileCheckItemVersion> =
        getService().downloadPileCheckItemVersion()

    /**
     * Backs submitProcessProblem.
     */
    override suspend fun saveProcessIssue(body: RequestBody): ResponseModel<String> =
        getService().saveProcessIssue(body)

    /**
     * Backs getProcessProblemPage.
     */
    override suspend fun getProcessIssuePage50(stageCode: String, current: Int, lastUpdateTime: Long): ResponseModel<ResponseModelPage<ProcessProblemDetail>> =
        getService().getProcessIssuePage50(stageCode, current, lastUpdateTime)

    override suspend fun getProcessIssueDetail(id: String): ResponseModel<ProcessProblemDetail> =
        getService().getProcessIssueDetail(id)

    /**
     * The sized form: current, size, then lastUpdateTime.
     */
    override suspend fun getProcessIssuePage(stageCode: String, current: Int, size: Int, lastUpdateTime: Long): ResponseModel<ResponseModelPage<ProcessProblemDetail>> =
        getService().getProcessIssuePage(stageCode, current, size, lastUpdateTime)

    /**
     * Backs submitProcessModify.
     */
    override suspend fun rectifyProcessIssue(body: RequestBody): ResponseModel<String> =
        getService().rectifyProcessIssue(body)

    /**
     * Here lastUpdateTime comes second and the size is named pageSize.
     */
    override suspend fun getProcessAcceptancePage(stageCode: String, lastUpdateTime: Long, current: Int, pageSize: Int): ResponseModel<ResponseModelPage<ProcessCheckBean>> =
        getService().getProcessAcceptancePage(stageCode, lastUpdateTime, current, pageSize)

    override suspend fun getProcessUser(stageCode: String, sectionId: String): ResponseModel<ProcessSection> =
        getService().getProcessUser(stageCode, sectionId)

    override suspend fun submitProcessAcceptance(body: RequestBody): ResponseModel<String> =
        getService().submitProcessAcceptance(body)

    override suspend fun transferProcessAcceptance(body: RequestBody): ResponseModel<String> =
        getService().transferProcessAcceptance(body)

    /**
     * Backs getProcessCheckPage.
     */
    override suspend fun getProcessAcceptancePage50(stageCode: String, current: Int, lastUpdateTime: Long): ResponseModel<ResponseModelPage<ProcessCheckBean>> =
        getService().getProcessAcceptancePage50(stageCode, current, lastUpdateTime)

    override suspend fun getProcessSectionList(stageCode: String): ResponseModel<MutableList<ProcessSection>> =
        getService().getProcessSectionList(stageCode)

    override suspend fun saveProcessCustom(body: RequestBody): ResponseModel<ProcessCustomizeBatch?> =
        getService().saveProcessCustom(body)

    override suspend fun getProcessAcceptanceDetail(detailId: String): ResponseModel<ProcessCheckBean?> =
        getService().getProcessAcceptanceDetail(detailId)

    override suspend fun queryProcessCustomList(stageCode: String, lastUpdateTime: Long): ResponseModel<MutableList<ProcessCustomizeBatch>> =
        getService().queryProcessCustomList(stageCode, lastUpdateTime)

    /**
     * The last forwarding method. Because DataManager is a concrete class implementing
     * QcApiService, any abstract method added to that interface needs a matching override here.
     */
    override suspend fun downloadProcessCheckItemVersion(): ResponseModel<ProcessVersion> =
        getService().downloadProcessCheckItemVersion()
}
