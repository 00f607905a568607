/*
 * Shows one standalone question in detail and offers the actions the current user may take on it,
 * chosen by the question's status and the user's role. init reads the intent. With type 1 it
 * starts a project check through the base class, whose completion callback onOfflineDataOver loads
 * from the server. Otherwise it loads from the server when the network is up and from the local
 * database when it is not. Every load ends in bindQstData, which fills the views, and then
 * loadAuxiliaryData, which sets up the bottom action bar. qstData holds the last loaded question
 * and supplies the id sent by the return, rectify-complete and assign requests; each of these
 * requests, on code "0000", sets RESULT_OK and finishes.
 */
package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityAloneQstDetailBinding
import app.data.DataManager
import app.dialog.HintDialog
import app.support.AppUtils2
import offline.OfflineDataCallback
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.ui.PictureActivity
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import cn.brireno.qc.net.data.ProcessorBean
import cn.brireno.qc.ui.work.WorkDetailBaseActivityV2
import cn.brireno.qc.ui.work.alone.adapter.AloneQstDetailAdapter
import cn.brireno.qc.ui.work.alone.adapter.AloneQstImgAdapter
import cn.brireno.qc.ui.work.check.ImagePointActivity
import cn.brireno.qc.utils.WallSide
import com.brireno.librarydb.bean.alone.AloneQuestionBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Implements OfflineDataCallback; its onOfflineDataOver is the load step for the type-1 entry
 * path, because init does not load the question directly on that path.
 */
class AloneQstDetailActivity : WorkDetailBaseActivityV2<ActivityAloneQstDetailBinding>(), OfflineDataCallback {

    /**
     * Id from the launch intent, empty when the extra is missing. It is the key for both the
     * server request and the database query, and for type 1 it also becomes batchId.
     */
    internal var qstId = ""
    private var qstData: AloneQuestionBean? = null
    /**
     * Read from the "type" extra: 1 takes the project-check path in init, and any other value
     * (default 0) loads the question directly.
     */
    private var questionType = 0
    private var stageCode2 = ""
    internal var category = ""
    /**
     * Lookup table for bindQstData: bearingType is compared with each entry's code, and the
     * matching entry's label is shown.
     */
    private val orientations = arrayListOf(
        WallSide.ONE,
        WallSide.TWO,
        WallSide.THREE,
        WallSide.FOUR,
        WallSide.EAST,
        WallSide.SOUTH,
        WallSide.WEST,
        WallSide.NORTH
    )
    /**
     * Request codes matched in onActivityResult; a screen started for a result from here must use
     * one of these values for its result to be handled.
     */
    val requestCodeEdit = 101
    val requestCodeRefresh = 102
    val requestCodeAssign = 108
    override fun init() {
        super.init()
        qstId = intent.getStringExtra("qstId") ?: ""
        questionType = intent.getIntExtra("type", 0)
        L.i("qstId $qstId")
        setToolbarTitle(R.string.title_alone_qst_detail)
        when (questionType) {
            1 -> {
                stageCode2 = intent.getStringExtra("stageCode") ?: ""
                category = intent.getStringExtra("category") ?: ""
                // batchId and dataListener are set before checkProject is called. This branch
                // never loads the question itself; loading happens later in onOfflineDataOver.
                batchId = qstId
                dataListener = this
                checkProject(stageCode2, category)
            }

            else -> {
                // Offline, the copy cached by an earlier successful server load is read; if the
                // query yields null, binding is skipped and only the loading dialog is dismissed.
                if (AppUtils.isNetworkConnected(this)) {
                    loadQstFromServer()
                } else {
                    loadQstDataFromDb()
                }
            }
        }
        // Opens the marked-point view for the check image with its point coordinates and the
        // status; the tap does nothing until a question with checkDetails has been loaded.
        contentBinding.tvPointAloneQstDetail.setOnClickListenerWithTrigger {
            qstData?.checkDetails?.let {
                ImagePointActivity.start(
                    this,
                    it.checkImageUrl,
                    it.pointX.toFloat(),
                    it.pointY.toFloat(),
                    qstData?.status
                )
            }
        }
    }

    /**
     * Fetches the question, replaces its cached row with showTime stamped from updateTime, and
     * then binds it. A reply whose succeed is not true leaves the screen unchanged. A thrown
     * exception falls back to the database copy. The finally block dismisses a loading dialog even
     * though this method does not show one itself.
     */
    private fun loadQstFromServer() {
        launch {
            try {
                val result = DataManager.getInstance(baseContext).getAloneQuestionDetail(qstId)
                if (result.succeed == true) {
                    qstData = result.body
                    // Deleting by id first means the insert below does not meet an existing row
                    // with the same id.
                    DatabaseProvider.getDatabase(baseContext).aloneQuestionDao().removeQuestion(qstData?.id!!)
                    qstData?.apply {
                        showTime =
                            AppUtils2.instance.formatTime(qstData?.updateTime!!, "yyyy年MM月dd日")
                    }

                    DatabaseProvider.getDatabase(baseContext).aloneQuestionDao().insertQuestion(qstData!!)
                    // bindQstData must run before loadAuxiliaryData. Binding clears the toolbar's
                    // right text, and the auxiliary step may set it again for role type 0.
                    bindQstData(qstData)
                    loadAuxiliaryData(qstData)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The catch also covers failures of the database writes above, so a cache error
                // shows the older cached copy instead.
                loadQstDataFromDb()
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Reads the cached question on the IO dispatcher, then binds it back on the coroutine's own
     * context; bindQstData dismisses the loading dialog shown here.
     */
    @SuppressLint("SetTextI18n")
    private fun loadQstDataFromDb() {
        launch {
            showLoadingDialog(this)
            qstData = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).aloneQuestionDao().findQuestionById(qstId)
            }
            bindQstData(qstData)
            loadAuxiliaryData(qstData)
        }
    }

    /**
     * Runs getUserTypeData in its own coroutine, so binding is not held up by the user lookup it
     * may make on the IO dispatcher.
     */
    private fun loadAuxiliaryData(bean: AloneQuestionBean?) {
        launch {
            getUserTypeData(bean)
        }
    }

    /**
     * Callback for the type-1 path started in init; from here on, that path loads the same way as
     * the online one.
     */
    override fun onOfflineDataOver() {
        loadQstFromServer()
    }


    /**
     * Fills every detail view from bean and rebuilds both lists with new adapters on each call. A
     * null bean leaves the views as they were, but the loading dialog is dismissed in either case.
     */
    private fun bindQstData(bean: AloneQuestionBean?) {
        bean?.apply {
            contentBinding.tvUpdateNameAloneQstDetail.text =
                bean.creator + "提交问题"

            contentBinding.tvTimeShowAloneQstDetail.text =
                AppUtils2.instance.formatTime(bean.createTime, "yyyy/MM/dd HH:mm")
            contentBinding.tvPlaceAloneQstDetail.text = bean.roomName

            // Joins site, part, item and desc with "-", leaving out the site segment when it is
            // empty. For example, site "B1", part "Wall", item "Paint" and desc "Crack" give
            // "B1-Wall-Paint-Crack"; without a site the result is "Wall-Paint-Crack".
            val qstDetail = StringBuilder().apply {
                if (!bean.projectSiteName.isNullOrEmpty()) {
                    append(bean.projectSiteName)
                    append("-")
                }
                append(bean.checkDetails.partName).append("-").append(bean.checkDetails.itemName)
                    .append("-")
                append(bean.checkDetails.descName)
            }.toString()

            contentBinding.tvCheckOneAloneQstDetail.text = qstDetail

            if (bean.bearingType.isNullOrEmpty()) {
                contentBinding.tvOrientationAloneQstDetail.text = "--"
            } else {
                // When no entry's code matches, the text is left as it was and is not reset to
                // "--".
                orientations.forEach {
                    if (it.code == bean.bearingType) {
                        contentBinding.tvOrientationAloneQstDetail.text = it.label
                    }
                }
            }

            contentBinding.tvDepAloneQstDetail.text = bean.providerName

            if (bean.dutyUserName.isNullOrEmpty()) {
                contentBinding.tvPrincipalAloneQstDetail.text = "--"
            } else {
                contentBinding.tvPrincipalAloneQstDetail.text = bean.dutyUserName

            }
            // Positive once expireDate (epoch millis) has passed; only questions with status "50"
            // are shown as overdue.
            val overdueMillis = System.currentTimeMillis() - bean.expireDate
            val isOverdue =
                bean.status == "50" && overdueMillis > 0
            if (isOverdue) {
                // A started day counts as a full overdue day
                val overdueByDays =
                    (overdueMillis / (24 * 60 * 60 * 1000)).toInt()
                // Example: a question that expired 36 hours ago gives 129,600,000 ms, which is 1
                // whole day plus a 43,200,000 ms remainder, so 2 days are shown. Exactly 48 hours
                // gives 2 days with no remainder, so 2 days are also shown.
                val lastDayHours = (System.currentTimeMillis() - bean.expireDate) % (24 * 60 * 60 * 1000)

                val overdueDay = if (lastDayHours > 0) overdueByDays + 1 else overdueByDays
                contentBinding.tvEndTimeAloneQstDetail.text =
                    AppUtils2.instance.formatTime(bean.expireDate, "yyyy/MM/dd") + "（超期" + overdueDay + "天）"
                contentBinding.tvEndTimeAloneQstDetail.setTextColor(
                    ContextCompat.getColor(
                        this@AloneQstDetailActivity,
                        R.color.color_F35A58
                    )
                )
            } else {
                contentBinding.tvEndTimeAloneQstDetail.text =
                    AppUtils2.instance.formatTime(bean.expireDate, "yyyy/MM/dd")
                contentBinding.tvEndTimeAloneQstDetail.setTextColor(
                    ContextCompat.getColor(
                        this@AloneQstDetailActivity,
                        R.color.color_333333
                    )
                )
            }
            // The notes row appears only for status "50" with non-empty notes. Every other case
            // hides it, so a reload never leaves old notes visible.
            if (bean.status == "50") {
                if (bean.notes.isNullOrEmpty()) {
                    contentBinding.rlInTimeAloneQstDetail.visibility = View.GONE
                } else {
                    contentBinding.rlInTimeAloneQstDetail.visibility = View.VISIBLE
                    contentBinding.tvMoreAloneQstDetail.text = bean.notes
                }
            } else {
                contentBinding.rlInTimeAloneQstDetail.visibility = View.GONE
            }

            // Cleared on each bind; getUserTypeData sets it again only for role type 0 with status
            // "50" or "53".
            toolbarBinding.tvToolbarRightMain.text = ""

            // New adapters are created on every bind, so a reload replaces the lists' data and
            // listeners instead of adding to them.
            val detailAdapter = AloneQstDetailAdapter()
            contentBinding.mRecyclerViewQstDetail.layoutManager = LinearLayoutManager(this@AloneQstDetailActivity)
            contentBinding.mRecyclerViewQstDetail.adapter = detailAdapter
            // ticketLogs fill the vertical history list; tapping an image inside a log entry opens
            // that URL full screen through the adapter's callback.
            detailAdapter.setList(bean.ticketLogs)
            detailAdapter.onImgClicker = (object : AloneQstDetailAdapter.ImageClickListener {
                override fun onImageClick(imgUrl: String) {
                    PictureActivity.starter(this@AloneQstDetailActivity, imgUrl)
                }
            })

            val qstImageAdapter: BaseQuickAdapter<String, BaseViewHolder> = AloneQstImgAdapter()
            // Three-column grid of the question's own images from ticketImg.
            contentBinding.mRecyclerView.layoutManager = GridLayoutManager(this@AloneQstDetailActivity, 3)
            contentBinding.mRecyclerView.adapter = qstImageAdapter
            qstImageAdapter.setList(bean.ticketImg)
            // Each grid item is an image URL opened full screen; the cast relies on ticketImg
            // holding strings.
            qstImageAdapter.setOnItemClickListener { adapter, _, position ->
                val it = adapter.getItem(position) as String
                PictureActivity.starter(this@AloneQstDetailActivity, it)
            }
        }
        // Placed outside the apply block so the dialog closes even when bean is null.
        dismissLoadingDialog()
    }

    /**
     * Shows a confirmation dialog; only the confirm tap dismisses it and sends the
     * rectify-complete request.
     */
    fun confirmRectify() {
        val hintDialog = HintDialog(this)
        hintDialog.show()
        hintDialog.setHint("请确认已选择的问题是否完成整改?")
        hintDialog.setConfirmClickListener {
            hintDialog.dismiss()
            submitRectifyComplete()
        }
    }

    /**
     * Sends the current question's id as a one-element JSON array, such as ["q1"]. On code "0000"
     * it reports success, returns RESULT_OK and finishes. Any other code shows the server's
     * message, and an exception dismisses the dialog and shows a failure toast.
     */
    fun refuseQst() {
        launch {
            try {
                showLoadingDialog(this) {
                    loadQstFromServer()
                }
                val ids: MutableList<String> = mutableListOf()
                ids.add("${qstData?.id}")
                val s = Gson().toJson(ids)

                val model =
                    DataManager.getInstance(this@AloneQstDetailActivity)
                        .returnFhcyTicket(
                            RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), s)
                        )
                if (model.code == "0000") {
                    withContext(Dispatchers.Main) {
                        showToast("退回成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                } else {
                    showToast(model.message)
                }
                dismissLoadingDialog()
            } catch (e: java.lang.Exception) {
                dismissLoadingDialog()
                showToast("退回失败")
            }
        }
    }

    //完成整改
    private fun submitRectifyComplete() {
        // Unlike refuseQst, the id list is wrapped in ProcessorBean before serialising, so the
        // body is that object's JSON rather than a bare array. A failure only logs the stack
        // trace, and the finally block dismisses the dialog on every path.
        launch {
            try {
                showLoadingDialog(this) {
                    loadQstFromServer()
                }
                val ids: MutableList<String> = mutableListOf()
                ids.add("${qstData?.id}")
                val processorBean = ProcessorBean(ids)
                val s = Gson().toJson(processorBean)
                val model =
                    DataManager.getInstance(this@AloneQstDetailActivity)
                        .completeFhcyRectify(
                            RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), s)
                        )
                if (model.code == "0000") {
                    withContext(Dispatchers.Main) {
                        showToast("完成整改成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                } else {
                    showToast(model.message)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled child screen changes nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Passes the child's data up unchanged and closes this screen as well.
                requestCodeEdit -> {
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }

                requestCodeAssign -> {
                    // Missing extras become empty strings, so assignQst always receives three
                    // non-null values.
                    val bearer = data?.getStringExtra("name") ?: ""
                    val pDepartmentId = data?.getStringExtra("id") ?: ""
                    val pDepartmentCode = data?.getStringExtra("code") ?: ""
                    assignQst(bearer, pDepartmentCode, pDepartmentId)
                }

                requestCodeRefresh -> {
                    // Reloads from the server, which refreshes the cached row, the views and the
                    // action bar.
                    loadQstFromServer()
                }
            }
        }
    }

    /**
     * Sends an assign request for the current question inside the base class's withLoadingDialog.
     * A code other than "0000" gives no feedback and keeps the screen open.
     */
    private fun assignQst(bearer: String, pDepartmentCode: String, pDepartmentId: String) {
        withLoadingDialog {
            val dutyusers = mutableListOf<String>().apply { add("${qstData?.id}") }
            // ProcessorBean takes its values by position in the order id list, department id,
            // name, department code. This differs from this method's parameter order, so arguments
            // must be matched by meaning, not by position.
            val processorBean = ProcessorBean(dutyusers, pDepartmentId, bearer, pDepartmentCode)
            val gson = GsonUtil.toJson(processorBean)
            val createJsonBody = DataManager.createJsonBody(gson)
            val baseResp = withContext(Dispatchers.IO) {
                DataManager.getInstance(baseContext).assignFhcyTeamUser(createJsonBody)
            }
            if (baseResp.code == "0000") {
                withContext(Dispatchers.Main) {
                    toast("指派成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun getContentViewBinding(): ActivityAloneQstDetailBinding {
        return ActivityAloneQstDetailBinding.inflate(layoutInflater)
    }

    /**
     * Decides which bottom-bar buttons show and what each one does. It hides the bar first, so any
     * path that does not show it ends with the bar hidden. For status "50", the stored user id is
     * compared with dutyUserId and then with processorId, and a match returns before any lookup.
     * Otherwise fetchBatchData runs on the IO dispatcher, and the returned user's roleType selects
     * the layout.
     */
    private suspend fun getUserTypeData(bean: AloneQuestionBean?) {
        contentBinding.llbottomAloneQstDetail.visibility = View.GONE
        bean ?: return
        // One helper built from this activity and the question is shared by fetchBatchData and by
        // every action object below.
        val parent = GetUserTypeDataCoroutine(this, bean)

        if (bean.status == "50") {
            when {
                // Checked before the processor case, so a user who is both duty user and processor
                // gets the three-button layout.
                SPHelper.getSP().userId == bean.dutyUserId -> {
                    contentBinding.llbottomAloneQstDetail.visibility = View.VISIBLE
                    contentBinding.tvLeftAloneQstDetail.visibility = View.VISIBLE
                    contentBinding.tvRightAloneQstDetail.visibility = View.VISIBLE
                    contentBinding.refuseTv.visibility = View.VISIBLE
                    contentBinding.tvLeftAloneQstDetail.text = getString(R.string.tv_assign_change_alone)
                    contentBinding.tvRightAloneQstDetail.text = getString(R.string.problem_finish)
                    contentBinding.tvLeftAloneQstDetail.setOnClickListenerWithTrigger {
                        // Each action object is created at tap time and invoked with the clicked
                        // view.
                        OpenChooseActivityAction(parent)(it)
                    }
                    contentBinding.tvRightAloneQstDetail.setOnClickListenerWithTrigger {
                        ConfirmRectifyAction(parent)(it)
                    }
                    contentBinding.refuseTv.setOnClickListenerWithTrigger {
                        ShowExitConfirmDialog(parent)(it)
                    }
                    return
                }
                SPHelper.getSP().userId == bean.processorId -> {
                    contentBinding.llbottomAloneQstDetail.visibility = View.VISIBLE
                    contentBinding.tvLeftAloneQstDetail.visibility = View.GONE
                    contentBinding.tvRightAloneQstDetail.visibility = View.VISIBLE
                    contentBinding.tvRightAloneQstDetail.text = getString(R.string.problem_finish)
                    contentBinding.tvRightAloneQstDetail.setBackgroundResource(R.drawable.shape_r4_e6f4f0) // 设置shape背景
                    contentBinding.tvRightAloneQstDetail.setTextColor(
                        ContextCompat.getColor(
                            this@AloneQstDetailActivity,
                            R.color.color_white
                        )
                    ) // 字体的颜色

                    contentBinding.tvRightAloneQstDetail.setOnClickListenerWithTrigger {
                        ConfirmRectifyActionFour(parent)(it)
                    }
                    return
                }
            }
        }

        val user = withContext(Dispatchers.IO){
            fetchBatchData(parent)
        }

        // A null user leaves the bar hidden, as set at the top.
        user ?: return

        // Any roleType other than 0, 1, 3 or 4 falls through with the bar still hidden.
        when (user.roleType) {
            //审核
            0 -> {
                when (bean.status) {
                    "5400" -> {
                        contentBinding.llbottomAloneQstDetail.visibility = View.VISIBLE

                        contentBinding.tvLeftAloneQstDetail.visibility = View.GONE
                        contentBinding.tvRightAloneQstDetail.visibility = View.GONE
                        contentBinding.refuseTv.visibility = View.VISIBLE
                        contentBinding.refuseTv.text = "重新编辑"
                        contentBinding.refuseTv.setOnClickListenerWithTrigger {
                            OpenAddQuestionAction(parent)(it)
                        }
                    }
                    "50", "53" -> {
                        contentBinding.llbottomAloneQstDetail.visibility = View.VISIBLE

                        contentBinding.tvLeftAloneQstDetail.visibility = View.VISIBLE
                        contentBinding.tvRightAloneQstDetail.visibility = View.VISIBLE
                        contentBinding.refuseTv.visibility = View.GONE
                        contentBinding.tvLeftAloneQstDetail.text = getString(R.string.tv_pass_alone_qst_detail)
                        contentBinding.tvRightAloneQstDetail.text = getString(R.string.tv_nopass_alone_qst_detail)

                       toolbarBinding.tvToolbarRightMain.text = getString(R.string.tv_cancel_alone_qst_detail)

                        toolbarBinding.tvToolbarRightMain.setOnClickListenerWithTrigger {
                            ShowExitConfirmDialogAlt(parent)(it)
                        }
                        //通过
                        contentBinding.tvLeftAloneQstDetail.setOnClickListenerWithTrigger {
                            DisposeWithCode1Action(parent)(it)
                        }
                        //不通过
                        contentBinding.tvRightAloneQstDetail.setOnClickListenerWithTrigger {
                            DisposeWithCode2Action(parent)(it)
                        }
                    }
                    else -> {
                        contentBinding.llbottomAloneQstDetail.visibility = View.GONE
                    }
                }


            }

            //派发整改
            1 -> {
                when {
                    // With status "50", this is reached only when the stored user id matched
                    // neither dutyUserId nor processorId in the early check. Here the fetched
                    // user's id is the one compared, and the buttons use the Alt and Two action
                    // variants.
                    bean?.status == "50" && user.userId == bean.dutyUserId -> {
                        //如果是同一个人 则展示改派和销项
                        contentBinding.llbottomAloneQstDetail.visibility = View.VISIBLE
                        contentBinding.tvLeftAloneQstDetail.visibility = View.VISIBLE
                        contentBinding.tvRightAloneQstDetail.visibility = View.VISIBLE
                        contentBinding.refuseTv.visibility = View.VISIBLE
                        contentBinding.tvLeftAloneQstDetail.text = getString(R.string.tv_assign_change_alone)
                        contentBinding.tvRightAloneQstDetail.text = getString(R.string.problem_finish)

                        contentBinding.refuseTv.setOnClickListenerWithTrigger {

                            ShowExitConfirmDialog(parent)(it)
                        }

                        contentBinding.tvLeftAloneQstDetail.setOnClickListenerWithTrigger {
                            OpenChooseActivityAltAction(parent)(it)
                        }
                        contentBinding.tvRightAloneQstDetail.setOnClickListenerWithTrigger {
                            ConfirmRectifyActionTwo(parent)(it)
                        }
                    }
                    // Single finish button, styled like the early processor branch but wired to
                    // ConfirmRectifyActionThree.
                    bean?.status == "50" && user.userId == bean.processorId -> {
                        //如果是整改人
                        contentBinding.llbottomAloneQstDetail.visibility = View.VISIBLE
                        contentBinding.tvLeftAloneQstDetail.visibility = View.GONE
                        contentBinding.tvRightAloneQstDetail.visibility = View.VISIBLE
                        contentBinding.tvRightAloneQstDetail.text = getString(R.string.problem_finish)
                        contentBinding.tvRightAloneQstDetail.setBackgroundResource(R.drawable.shape_r4_e6f4f0) // 设置shape背景
                        contentBinding.tvRightAloneQstDetail.setTextColor(
                            ContextCompat.getColor(
                                this@AloneQstDetailActivity,
                                R.color.color_white
                            )
                        ) // 字体的颜色
                        contentBinding.tvRightAloneQstDetail.setOnClickListenerWithTrigger {
                            ConfirmRectifyActionThree(parent)(it)
                        }
                    }
                    else -> {
                        contentBinding.llbottomAloneQstDetail.visibility = View.GONE
                    }
                }
            }
            //抽检
            3 -> {
                // Status "5400" offers re-editing and "51" offers a single left button; all other
                // statuses hide the bar.
                when (bean?.status) {
                    "5400" -> {
                        contentBinding.llbottomAloneQstDetail.visibility = View.VISIBLE

                        contentBinding.tvLeftAloneQstDetail.visibility = View.GONE
                        contentBinding.tvRightAloneQstDetail.visibility = View.GONE
                        contentBinding.refuseTv.visibility = View.VISIBLE
                        contentBinding.refuseTv.text = "重新编辑"
                        contentBinding.refuseTv.setOnClickListenerWithTrigger {
                            OpenAddQuestionAltAction(parent)(it)
                        }
                    }
                    "51" -> {
                        contentBinding.llbottomAloneQstDetail.visibility = View.VISIBLE

                        contentBinding.tvLeftAloneQstDetail.visibility = View.VISIBLE
                        contentBinding.tvRightAloneQstDetail.visibility = View.GONE
                        contentBinding.refuseTv.visibility = View.GONE
                        contentBinding.tvLeftAloneQstDetail.text = getString(R.string.tv_spot_nopass_alone_qst_detail)

                        contentBinding.tvLeftAloneQstDetail.setOnClickListenerWithTrigger {

                            // The cast requires tvLeftAloneQstDetail to be an AppCompatTextView;
                            // any other view type would throw ClassCastException on tap.
                            DisposeWithCode3Action(parent)(it as AppCompatTextView)
                        }
                    }
                    else -> {
                        contentBinding.llbottomAloneQstDetail.visibility = View.GONE
                    }
                }

            }
            // Role type 4 hides the bar whatever the status.
            4 -> {
                contentBinding.llbottomAloneQstDetail.visibility = View.GONE

            }
        }

    }

    companion object {
        /**
         * Starts the screen with the extras that init reads. A reqCode of 0, the default, starts
         * it without expecting a result; any other value starts it for a result under that request
         * code.
         */
        @JvmStatic
        fun launch(
            context: Activity,
            qstId: String,
            type: Int? = 0,
            reqCode: Int? = 0,
            stageCode: String? = "",
            category: String? = ""
        ) {
            val intent = Intent(context, AloneQstDetailActivity::class.java)
                .putExtra("qstId", qstId)
                .putExtra("type", type)
                .putExtra("reqCode", reqCode)
                .putExtra("stageCode", stageCode)
                .putExtra("category", category)
            if (reqCode == 0) {
                context.startActivity(intent)
            } else context.startActivityForResult(intent, reqCode!!)
        }

    }
}
