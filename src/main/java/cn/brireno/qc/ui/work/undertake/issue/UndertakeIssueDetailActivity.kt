/*
 * Shows one undertake problem record and offers the actions the current user may take on it. On
 * start it reads the problem id from the intent and binds BasicDataService. Once the service is
 * connected, it loads the record from the local database, refreshes it from the server when
 * online, resolves the user's role, and then picks the bottom buttons from role, status and the
 * creator or processor ids. Each button either calls a DataManager endpoint directly and reloads,
 * or opens another screen whose result comes back through onActivityResult. That method then
 * submits the outcome or reloads, and successful server changes set RESULT_OK so the caller can
 * refresh.
 */
package cn.brireno.qc.ui.work.undertake.issue

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.bindService
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.startActivity
import cn.brireno.librarycommon.extension.startActivityForResult
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.UserUtils
import app.binding.ActivityUndertakeIssueDetailBinding
import cn.brireno.qc.net.data.AloneChooseBean
import cn.brireno.qc.service.BasicDataService
import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2
import cn.brireno.qc.ui.work.undertake.adapter.UndertakeProblemLogAdapter
import cn.brireno.qc.ui.work.undertake.check.UndertakeCheckPassActivity
import cn.brireno.qc.ui.work.undertake.check.UndertakeCheckRetryActivity
import cn.brireno.qc.ui.work.undertake.check.UndertakeSpotCheckFailDialogActivity
import cn.brireno.qc.ui.work.undertake.rectify.UndertakeRectifyAssignActivity
import cn.brireno.qc.ui.work.undertake.rectify.UndertakeRectifyCompleteActivity
import com.brireno.librarydb.bean.undertake.UndertakeProblemLog
import com.brireno.librarydb.bean.undertake.UndertakeProblemResponse
import com.google.gson.reflect.TypeToken
import app.data.DataManager
import analysis.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import okhttp3.RequestBody

class UndertakeIssueDetailActivity : BaseActivityV2<ActivityUndertakeIssueDetailBinding>() {

    /**
     * Id of the problem shown, read from the "problemId" extra in init. Every load and server call
     * uses it. It is lateinit, so unInit checks isInitialized before reading it.
     */
    private lateinit var problemId: String
    /**
     * Current record: first the local database copy, then the server copy once one arrives. Null
     * means nothing was found. updateBottomButtons and the start helpers dereference it with !!,
     * so they must only run after a load has set it.
     */
    private var problemResponse: UndertakeProblemResponse? = null

    /**
     * Role code set by the role lookup in onServiceConnected and null until then. A null or
     * unmatched value leaves the role-based part of updateBottomButtons with nothing to show.
     * Later reloads reuse this value without asking again.
     */
    private var userRoleType: Int? = null

    private lateinit var issuePictureListAdapter: PhotoAdapter2
    private lateinit var issueLogListAdapter: UndertakeProblemLogAdapter
    /**
     * Backing lists handed to the adapters. They are cleared and refilled in place on each load,
     * so the adapters keep the same list objects and only need a notify.
     */
    private val issuePictures = ArrayList<String>()
    private var issueLogList = ArrayList<UndertakeProblemLog>()

    /**
     * Binder from BasicDataService, set on connect and cleared on disconnect.
     */
    private var dataBinder: BasicDataService.DataBinder? = null


    /**
     * Builds the picture adapter over issuePictures with both flags false and routes its delete
     * callback to ImageClickHandler. This must run before any load, because initProblemDetail
     * notifies this adapter.
     */
    private fun setupPictureList() {
        issuePictureListAdapter = PhotoAdapter2(baseContext, issuePictures, false, false)
        issuePictureListAdapter.setDeleteListener(ImageClickHandler())

        contentBinding.rvIssuePictureValue.adapter = issuePictureListAdapter
        contentBinding.rvIssuePictureValue.isNestedScrollingEnabled = true
    }

    /**
     * Loads the problem and fills the screen. The local row is read on IO first, so something can
     * show offline; then, when a network is available, the server copy is fetched and written
     * back. The block runs after the views are filled. It defaults to updateBottomButtons, while
     * onServiceConnected passes one that first resolves the role.
     */
    private fun initProblemDetail(problemId: String, block: suspend () -> Unit = { updateBottomButtons() }) {
        withLoadingDialog {
            problemResponse = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext)
                    .checkProblemApi()
                    .getLocalById(problemId)
            }

            if (AppUtils.isNetworkConnected(baseContext)) {
                val result = withContext(Dispatchers.IO) {
                    DataManager.getInstance(baseContext).getProblemIssueDetail(problemId)
                }

                // A server body keeps the local row's localId and localType, so update hits the
                // same row. With no local row it is added with localType 0. A null body leaves the
                // local copy in use.
                result.body?.let { body ->
                    val problemDao = DatabaseProvider.getDatabase(baseContext)
                        .checkProblemApi()

                    if (problemResponse != null) {
                        body.localId = problemResponse!!.localId
                        body.localType = problemResponse!!.localType
                        problemDao.update(body)
                    } else {
                        body.localType = 0
                        problemDao.add(body)
                    }
                    problemResponse = body
                }
            }
            // If both the local and server copies are missing, the run branch below shows a toast
            // and closes the screen.
            problemResponse?.let { response ->
                contentBinding.tvIssueCreator.text = response.creatorName
                contentBinding.tvIssueCreateTime.text = response.createDate
                contentBinding.tvIssueAreaValue.text = response.roomName
                // Joins the three check levels with hyphens; for example, names A, B and C show as
                // A-B-C.
                contentBinding.tvCheckItemValue.text = "${response.ckOneName}-${response.ckTwoName}-${response.ckItemName}"
                contentBinding.tvCheckItemTypeValue.text = "${response.checkType}类"
                contentBinding.tvIssueDescriptionValue.text = response.ckDescName

                // Importance "1" and "2" get their own labels; any other value, null included,
                // falls to the default label.
                contentBinding.tvIssueLevelValue.text = when (response.importance) {
                    "1" -> "重大"
                    "2" -> "紧急"
                    else -> "一般"
                }
                contentBinding.tvIssueRemakeValue.text = response.content
                contentBinding.tvRectifyDeadlineValue.text = response.offDate
                contentBinding.tvRectifyCompanyValue.text = response.providerName
                contentBinding.tvRectifyPeopleValue.text = response.dutyUserName

                issuePictures.clear()
                response.orderImg?.let { issuePictures.addAll(it) }
                issuePictureListAdapter.notifyDataSetChanged()

                issueLogList.clear()
                response.orderLogs?.let {  issueLogList.addAll(it) }
                issueLogListAdapter.notifyDataSetChanged()

                // The bottom bar is hidden on every load and shown again only when
                // updateBottomButtons finds a matching role and status, so buttons from an earlier
                // status never stay visible.
                contentBinding.clBottom.visibility = View.GONE

                block()

            } ?: kotlin.run {
                toast("该问题不存在")
                finish()
            }
        }
    }

    /**
     * Opens the assignee picker for the record's stage and provider; both values must be non-null
     * for the !! to pass. The chosen person comes back under REQ_ASSIGN_RECTIFY_PEOPLE.
     */
    private fun startRectifyAssign() {
        UndertakeRectifyAssignActivity.start(this,
            problemResponse?.stageCode!!,
            problemResponse?.providerGuid!!,
            REQ_ASSIGN_RECTIFY_PEOPLE)
    }

    /**
     * Opens rectification completion with the record's id, check type, batch and room. The result
     * returns under REQ_RECTIFY_COMPLETE and is handled by the reload branch of onActivityResult.
     */
    private fun startRectifyComplete() {
        UndertakeRectifyCompleteActivity.start(
            this,
            problemResponse!!.id,
            problemResponse!!.checkType,
            problemResponse!!.batchId,
            problemResponse!!.roomCode,
            REQ_RECTIFY_COMPLETE
        )
    }

    /**
     * Asks for confirmation, then hands the rectification back through handBackMobileOrderRect.
     * Success is judged by succeed being non-null, not by its value. On success the caller is told
     * through RESULT_OK and the record reloads, which also rebuilds the buttons.
     */
    private fun onRectifyReturnClick() {
        ConfirmDialog.ConfirmDialogBuilder(this).apply {
            setTitle("提示")
            setSubTitle("请确认是否退回？")
            setCancelLabel("取消")
            setConfirmLabel("确定")
            setOnRightAction(View.OnClickListener {
                withLoadingDialog {
                    val rsp = DataManager.getInstance(baseContext).handBackMobileOrderRect(problemId)
                    if (rsp.succeed != null) {
                        setResult(RESULT_OK)
                        initProblemDetail(problemId)
                    }
                }
            })
        }.create().show()
    }

    /**
     * Voids the problem with no confirmation dialog, using the same success test and reload as the
     * other server actions.
     */
    private fun onReviewCancelClick() {
        withLoadingDialog {
            val rsp = DataManager.getInstance(baseContext).cancelMobileOrder(problemId)
            if (rsp.succeed != null) {
                setResult(RESULT_OK)
                initProblemDetail(problemId)
            }
        }
    }

    /**
     * Same flow as onRectifyReturnClick, but it calls handBackMobileOrder; it is wired to the
     * failed-recheck button.
     */
    private fun onReviewCheckFailClick() {
        ConfirmDialog.ConfirmDialogBuilder(this).apply {
            setTitle("确认")
            setSubTitle("请确认是否退回？")
            setCancelLabel("取消")
            setConfirmLabel("确定")
            setOnRightAction(View.OnClickListener {
                withLoadingDialog {
                    val rsp = DataManager.getInstance(baseContext).handBackMobileOrder(problemId)
                    if (rsp.succeed != null) {
                        setResult(RESULT_OK)
                        initProblemDetail(problemId)
                    }
                }
            })
        }.create().show()
    }

    /**
     * Opens the pass screen with only the problem id.
     */
    private fun startCheckPass() {
        UndertakeCheckPassActivity.start(
            this,
            problemId
        )
    }

    /**
     * Withdraws the problem through withdrawMobileOrder with no confirmation, then reloads on
     * success.
     */
    private fun onReviewReturnClick() {
        withLoadingDialog {
            val rsp = DataManager.getInstance(baseContext).withdrawMobileOrder(problemId)
            if (rsp.succeed != null) {
                setResult(RESULT_OK)
                initProblemDetail(problemId)
            }
        }

    }

    /**
     * Opens the retry screen; its result returns under REQ_CHECK_RETRY and leads to a reload.
     */
    private fun startCheckRetry() {
        UndertakeCheckRetryActivity.start(
            this,
            problemId,
            REQ_CHECK_RETRY
        )
    }

    /**
     * Opens the spot-check failure dialog; its pictures and remark come back under
     * REQ_SPOT_CHECK_FAIL.
     */
    private fun startSpotCheckFail() {
        UndertakeSpotCheckFailDialogActivity.start(
            this,
            REQ_SPOT_CHECK_FAIL
        )
    }



    /**
     * Picks the bottom buttons from userRoleType, the record status, and whether the current user
     * is the creator or processor. Both secondary buttons are made visible first, because an
     * earlier call may have hidden them. The bar stays hidden, as initProblemDetail left it,
     * unless a branch shows it. Requires problemResponse to be set.
     */
    private fun updateBottomButtons() {
        contentBinding.tvIssueCancel1.visibility = View.VISIBLE
        contentBinding.tvIssueCancel2.visibility = View.VISIBLE
        // Role 0 handles statuses "5400", "5500", "53" and "50"; any other status shows nothing.
        // For "5400" and "5500", only the creator gets buttons.
        when(userRoleType) {
            0 -> {
                problemResponse!!.let { response ->
                    when(response.status) {
                        "5400" -> {
                            if (response.creatorId == UserUtils.getUserId()) {
                                contentBinding.apply {
                                    tvIssueCancel1.text = "作废"
                                    tvIssueCancel1.setOnClickListenerWithTrigger(
                                        block = { onReviewCancelClick() }
                                    )

                                    tvIssueCancel2.visibility = View.GONE

                                    tvIssueConfirm.text = "提交问题"
                                    tvIssueConfirm.setOnClickListenerWithTrigger(
                                        block = { startCheckRetry() }
                                    )

                                    clBottom.visibility = View.VISIBLE
                                }
                            }
                        }
                        "5500" -> {
                            if (response.creatorId == UserUtils.getUserId()) {
                                contentBinding.apply {
                                    tvIssueCancel1.visibility = View.GONE
                                    tvIssueCancel2.visibility = View.GONE

                                    tvIssueConfirm.text = "撤回"
                                    tvIssueConfirm.setOnClickListenerWithTrigger(
                                        block = { onReviewReturnClick() }
                                    )

                                    clBottom.visibility = View.VISIBLE
                                }
                            }
                        }
                        "53" -> {
                            // Status "53" gives both the fail and pass actions to any role-0 user,
                            // with no creator check.
                            contentBinding.apply {
                                tvIssueCancel1.text = "复验不通过"
                                tvIssueCancel1.setOnClickListenerWithTrigger(
                                    block = { onReviewCheckFailClick() }
                                )
                                tvIssueCancel2.visibility = View.GONE

                                tvIssueConfirm.text = "复验通过"
                                tvIssueConfirm.setOnClickListenerWithTrigger(
                                    block = { startCheckPass() }
                                )

                                clBottom.visibility = View.VISIBLE
                            }
                        }
                        "50" -> {
                            // For "50", every role-0 user can pass, but only the creator also gets
                            // the withdraw button.
                            contentBinding.apply {
                                if (response.creatorId == UserUtils.getUserId()) {
                                    tvIssueCancel1.text = "撤回"
                                    tvIssueCancel1.setOnClickListenerWithTrigger(
                                        block = { onReviewReturnClick() }
                                    )
                                } else {
                                    tvIssueCancel1.visibility = View.GONE
                                }

                                tvIssueCancel2.visibility = View.GONE

                                tvIssueConfirm.text = "复验通过"
                                tvIssueConfirm.setOnClickListenerWithTrigger(
                                    block = { startCheckPass() }
                                )

                                clBottom.visibility = View.VISIBLE
                            }
                        }
                        else -> {}
                    }
                }
            }
            // Roles 1 and 2 get assign, hand back and complete only when the status is "50" and
            // the current user is the processor.
            1, 2 -> {
                problemResponse!!.let { response ->
                    if (response.status == "50" && response.processorId == UserUtils.getUserId()) {
                        contentBinding.apply {
                            tvIssueCancel1.text = "指派"
                            tvIssueCancel1.setOnClickListenerWithTrigger(
                                block = { startRectifyAssign() }
                            )

                            tvIssueCancel2.text = "退回"
                            tvIssueCancel2.setOnClickListenerWithTrigger(
                                block = { onRectifyReturnClick() }
                            )

                            tvIssueConfirm.text = "完成整改"
                            tvIssueConfirm.setOnClickListenerWithTrigger(
                                block = { startRectifyComplete() }
                            )

                            clBottom.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // Role 3 gets the single spot-check failure action, and only at status "51".
            3 -> {
                problemResponse!!.let { response ->
                    if (response.status == "51") {
                        contentBinding.apply {
                            tvIssueCancel1.visibility = View.GONE
                            tvIssueCancel2.visibility = View.GONE

                            tvIssueConfirm.text = "抽查不通过"
                            tvIssueConfirm.setOnClickListenerWithTrigger(
                                block = { startSpotCheckFail() }
                            )

                            clBottom.visibility = View.VISIBLE
                        }
                    }

                }
            }
        }

        // Runs after the role branch whatever the role. A supplier who is the processor of a "50"
        // record gets the same three actions, even when the role lookup gave null or another code.
        if (UserUtils.isSupplier()) {
            problemResponse!!.let { response ->
                if (response.status == "50" && response.processorId == UserUtils.getUserId()) {
                    contentBinding.apply {
                        tvIssueCancel1.text = "指派"
                        tvIssueCancel1.setOnClickListenerWithTrigger(
                            block = { startRectifyAssign() }
                        )

                        tvIssueCancel2.text = "退回"
                        tvIssueCancel2.setOnClickListenerWithTrigger(
                            block = { onRectifyReturnClick() }
                        )

                        tvIssueConfirm.text = "完成整改"
                        tvIssueConfirm.setOnClickListenerWithTrigger(
                            block = { startRectifyComplete() }
                        )

                        clBottom.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Sends the chosen person as processor id, name and code. On success the screen closes with
     * RESULT_OK instead of reloading; on failure nothing is shown here and the screen stays open.
     */
    private suspend fun onRectifyAssignCallback(bean: AloneChooseBean) {
        val request = JSONObject().also { root ->
            root.put("id", problemId)
            root.put("processorId", bean.id)
            root.put("processorName", bean.name)
            root.put("processorCode", bean.code)
        }

        val requestBody = DataManager.createJsonBody(request.toString())
        val result = withContext(Dispatchers.IO) {
            DataManager.getInstance(baseContext).assignMobileOrderTeamUser(requestBody)
        }
        if (result.succeed != null) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * A blank or missing id closes the screen before the service is bound, which is why unInit
     * checks the id before unbinding. Loading does not start here; it starts from
     * onServiceConnected.
     */
    override fun init() {
        problemId = intent.getStringExtra("problemId") ?: ""
        if (problemId.isBlank()) {
            toast("问题ID不能为空")
            finish()
            return
        }

        setToolbarTitle("问题详情")
        setupPictureList()

        issueLogListAdapter = UndertakeProblemLogAdapter(baseContext, issueLogList)
        contentBinding.rvChangeLogValue.adapter = issueLogListAdapter

        bindService(BasicDataService::class.java, dataBinderConnection)

        contentBinding.apply {
            // Supplier-only listeners set up front. updateBottomButtons assigns its own listeners
            // to these same views when it shows them.
            tvIssueCancel2.setOnClickListenerWithTrigger(block = {
                if (UserUtils.isSupplier()) {
                    onRectifyReturnClick()
                }
            })
            tvIssueConfirm.setOnClickListenerWithTrigger(block = {
                if (UserUtils.isSupplier()) {
                    startRectifyComplete()
                }
            })
        }
    }

    /**
     * Connection whose connect callback starts the first load, so nothing is loaded until the
     * service is connected.
     */
    private val dataBinderConnection = object : ServiceConnection {
        override fun onServiceConnected(
            name: ComponentName?,
            service: IBinder?
        ) {
            L.d("onServiceConnected dataBinder")
            dataBinder = service as BasicDataService.DataBinder

            // The block runs only when a record exists, so the !! reads below see a set
            // problemResponse.
            initProblemDetail(problemId) {
                withContext(Dispatchers.IO) {
                    val dao = DatabaseProvider.getDatabase(baseContext).aloneUserDao()
                    val code = problemResponse!!.stageCode
                    val batchId = problemResponse!!.batchId

                    // locally stored role, used when offline or when the online lookup fails
                    val roleUnderTake = async {
                        offlineUserCoroutine(dao, batchId)
                    }

                    // The stored-role lookup is started before the network check, so it is ready
                    // either way. withContext waits for it to finish even when the online answer
                    // is the one used.
                    if (!AppUtils.isNetworkConnected(baseContext)) {
                        userRoleType = roleUnderTake.await()?.roleType
                    } else {
                        val onlineRoleTypeTask = async {
                            DataManager.getInstance(baseContext).judgeCjcyCkUserRole(
                                "QC.CATEGORY.CJCY",
                                code,
                                batchId
                            )
                        }
                        val model = onlineRoleTypeTask.await()
                        // The online role is used only when succeed is exactly true; otherwise the
                        // locally stored role is used.
                        if (model.succeed == true) {
                            userRoleType = model.body as Int?
                        } else {
                            userRoleType = roleUnderTake.await()?.roleType
                        }
                    }

                }

                // Runs after the IO block returns, so userRoleType is already set when the buttons
                // are chosen.
                updateBottomButtons()
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            L.d("onServiceDisconnected dataBinder")
            dataBinder = null
        }

    }

    /**
     * Uploads local pictures first and stops with a toast if any upload fails. It then posts the
     * id, remark and picture paths. Empty strings are left out of imgs, and imgs is omitted for an
     * empty list. On success the record reloads and RESULT_OK is set.
     */
    private suspend fun spotCheckFail2Server(images: MutableList<String>, remark: String) {
        val uploadRet = uploadPicture(images)
        if (!uploadRet) {
            toast("上传图片失败！")
            return
        }

        val request = JSONObject().also { root ->
            root.put("id", problemId)
            root.put("content", remark)
            if (images.isNotEmpty()) {
                val arr = JSONArray().also { nodes ->
                    images.forEach {
                        if (it.isNotEmpty()) {
                            nodes.put(it)
                        }
                    }
                }
                root.put("imgs", arr)
            }
        }

        val requestBody = DataManager.createJsonBody(request.toString())
        val rsp = withContext(Dispatchers.IO) {
            // The request body is passed wrapped in a Ref.ObjectRef, the holder type that
            // spotCheckFailCoroutine takes.
            spotCheckFailCoroutine(this@UndertakeIssueDetailActivity, Ref.ObjectRef<RequestBody>().apply { element = requestBody })
        }

        rsp.succeed?.let {
            initProblemDetail(problemId)
            setResult(RESULT_OK)
        }

    }

    /**
     * Replaces each local path in images, in place, with the path returned by the upload, so the
     * caller sends uploaded paths. Entries starting with "http" are kept as they are. For example,
     * a list of an http entry and a local file keeps the first and swaps the second for the
     * returned path. A blank result stops at once and returns false, with earlier entries already
     * swapped.
     */
    private suspend fun uploadPicture(images: MutableList<String>): Boolean {
        images.forEachIndexed { index, item ->
            // remote pictures are kept, local files are uploaded first
            val filePath = if (item.startsWith("http")) item else withContext(Dispatchers.IO) {
                uploadPictureCoroutine(this@UndertakeIssueDetailActivity, item)
            }
            if (filePath.isBlank()) {
                return false
            } else {
                images[index] = filePath
            }
        }

        return true
    }

    /**
     * Only RESULT_OK results are handled. Assign and spot-check results are submitted to the
     * server, and the pass-confirm code may forward its data and close. Every other code,
     * including REQ_RECTIFY_COMPLETE and REQ_CHECK_RETRY, just sets RESULT_OK and reloads.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return

        if (requestCode == REQ_ASSIGN_RECTIFY_PEOPLE) {
            withLoadingDialog(title = "指派中...") {
                // The picked person arrives as JSON under "people"; a blank or unparsable value
                // aborts with a toast.
                val people = data?.getStringExtra("people") ?: ""
                if (people.isBlank()) {
                    toast("指派责任人失败")
                    return@withLoadingDialog
                }

                val bean = GsonUtil.fromJson(people, AloneChooseBean::class.java)
                if (bean == null) {
                    toast("指派责任人失败")
                    return@withLoadingDialog
                }

                onRectifyAssignCallback(bean)
            }
        } else if (requestCode == REQ_SPOT_CHECK_FAIL) {
            withLoadingDialog(title = "提交中...") {
                // Pictures arrive as a JSON list of strings, and a missing extra is parsed from an
                // empty string. A null or empty list aborts before any network work.
                val targetType = object : TypeToken<MutableList<String>>() {}.getType()
                val images = GsonUtil.fromJson<MutableList<String>>(
                    data?.getStringExtra("pictures") ?: "", targetType
                )
                if (images.isNullOrEmpty()) {
                    toast("无图片，请添加图片后重试")
                    return@withLoadingDialog
                }

                val remark = data?.getStringExtra("remark") ?: ""
                // A spot-check failure is sent only when online; offline, a toast is shown and the
                // input is not kept.
                if (AppUtils.isNetworkConnected(baseContext)) {
                    spotCheckFail2Server(images, remark)
                } else {
                    toast("无网络，请稍后重试")
                }

            }
        } else {
            if (requestCode == REQ_PROBLEM_PASS_CONFIRM) {
                // When the pass screen reports submitted data, its data intent is passed on to the
                // caller and this screen closes instead of reloading.
                val isSubmitData = data?.getBooleanExtra("isSubmitData", false) ?: false
                if (isSubmitData) {
                    setResult(RESULT_OK, data)
                    finish()
                    return
                }
            }

            setResult(RESULT_OK)
            initProblemDetail(problemId)
        }
    }

    /**
     * The service bound in init, if it was bound, is unbound before the base teardown.
     */
    override fun unInit() {
        // Unbinds only when init got past the id check, which is exactly when bindService was
        // called.
        if (::problemId.isInitialized && problemId.isNotBlank()) {
            unbindService(dataBinderConnection)
        }
        super.unInit()
    }

    override fun getContentViewBinding() = ActivityUndertakeIssueDetailBinding.inflate(layoutInflater)

    /**
     * Request codes for the screens opened from here; onActivityResult tells results apart by
     * them.
     */
    companion object {
        private const val REQ_ASSIGN_RECTIFY_PEOPLE = 100
        private const val REQ_RECTIFY_COMPLETE = 101

        private const val REQ_PROBLEM_PASS_CONFIRM = 5002

        private const val REQ_SPOT_CHECK_FAIL = 5010
        private const val REQ_CHECK_RETRY = 5400

        // Starts the screen from a fragment, putting the id under "problemId", the key init reads.
        // A null requestCode starts it without waiting for a result.
        @JvmStatic
        fun start(fragment: Fragment, problemId: String, requestCode: Int?) {
            val bundle = Bundle().also { root ->
                root.putString("problemId", problemId)
            }

            if (requestCode == null) {
                fragment.startActivity(
                    UndertakeIssueDetailActivity::class.java,
                    bundle = bundle
                )
            } else {
                fragment.startActivityForResult(
                    UndertakeIssueDetailActivity::class.java,
                    bundle = bundle,
                    requestCode = requestCode
                )
            }
        }

        // Same as the fragment overload, but started from an activity.
        @JvmStatic
        fun start(activity: FragmentActivity, problemId: String, requestCode: Int?) {
            val bundle = Bundle().also { root ->
                root.putString("problemId", problemId)
            }

            if (requestCode == null) {
                activity.startActivity(UndertakeIssueDetailActivity::class.java, bundle = bundle)
            } else {
                activity.startActivityForResult(
                    UndertakeIssueDetailActivity::class.java,
                    bundle,
                    requestCode
                )
            }
        }

    }
}
