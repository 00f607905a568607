/*
 * Shows one design issue as a list of detail rows and offers the workflow action the current user
 * is allowed to take on it. The issue comes either from the local database or, when the "network"
 * extra is set, from the server; the server copy then replaces the local row. Both load paths end
 * in fillDetailList and then updateBottomButtons(0). The two bottom buttons call
 * updateBottomButtons again with type 1 or 2, which either runs the abnormal-close request or
 * opens a follow-up screen. Results from those screens finish this activity with a result code for
 * its caller.
 */
package cn.brireno.qc.ui.work.design

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import analysis.DatabaseProvider
import app.data.DataManager
import app.data.ResultManager
import app.support.AppUtils2 as AppUtils
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.ui.PictureActivity
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.net.data.DesignDetailModel
import cn.brireno.qc.ui.dialog.DesignCloseDialog
import cn.brireno.qc.ui.work.WorkDetailBaseActivity
import cn.brireno.qc.ui.work.design.adapter.DesignDetailAdapter
import com.google.gson.Gson
import com.brireno.librarydb.bean.design.DesignQstAlterBean
import com.brireno.librarydb.bean.design.DesignQstBean
import kotlinx.android.synthetic.main.activity_design_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import offline.OfflineDataCallback

/**
 * 设计问题详情界面
 */
class DesignDetailActivity : WorkDetailBaseActivity(), OfflineDataCallback {
    /**
     * Id read from the "qstId" extra; it stays an empty string when the extra is absent, and it is
     * the key for both the local lookup and the server request.
     */
    private var qstId: String = ""
    /**
     * Null until a load succeeds; fillDetailList and updateBottomButtons read every field from
     * this bean.
     */
    private var qstBean: DesignQstBean? = null
    /**
     * Replaced with a new adapter each time fillDetailList runs.
     */
    private var adapter: DesignDetailAdapter? = null

    /**
     * The ...CODE values from 101 to 103 are request codes for screens started from here.
     * UPDATE_AFFIRM_CODE and UPDATE_CLOSE_ABNORMAL are result codes this activity hands back to
     * its own caller.
     */
    companion object {
        const val CHOOSE_USER_CODE = 101    //选择下一级的提交用户
        const val DETAIL_CODE = 102
        const val AFFIRM_CODE = 103

        const val UPDATE_AFFIRM_CODE = 1101 //确认完毕更新界面
        const val UPDATE_CLOSE_ABNORMAL = 1102 //设计问题非正常关闭更新界面

        @JvmStatic
        fun start(context: FragmentActivity?, qstId: String) {
            // Started for result with DETAIL_CODE, so the caller can get UPDATE_AFFIRM_CODE,
            // UPDATE_CLOSE_ABNORMAL or RESULT_OK with the affirm screen's data.
            val starter = Intent(context, DesignDetailActivity::class.java).putExtra("qstId", qstId)
            context?.startActivityForResult(starter, DETAIL_CODE)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_design_detail
    }


    private fun loadQstBean() {
        launch {
            // The DAO read runs on Dispatchers.IO. The rest of the block resumes in the launch
            // context and touches views.
            qstBean = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@DesignDetailActivity)
                    .designQstDao()
                    .getById(qstId)
            }

            // Dismisses the dialog that init showed before calling this, whether or not a row was
            // found.
            dismissLoadingDialog()

            // A missing row shows a fixed toast and leaves the list and bottom bar untouched.
            if (qstBean == null) {
                showToast(this@DesignDetailActivity, "\u83b7\u53d6\u95ee\u9898\u6570\u636e\u5931\u8d25")
                return@launch
            }

            // The list must be filled before the buttons are set, and both rely on qstBean being
            // set.
            fillDetailList()
            updateBottomButtons(0)
        }
    }

    /**
     * Builds the rows in display order and attaches them to rvDetail. The first constructor
     * argument picks the row kind: 1 for the first log, 2 for each later log, 3 for a label and
     * value pair, and 4 for an image group.
     */
    private fun fillDetailList() {
        val details = ArrayList<DesignDetailModel>()

        // Nothing is added for a null or empty log list, so the list then starts with the issue
        // number row.
        qstBean?.logs?.let { logs ->
            if (logs.isNotEmpty()) {
                logs[0].let { log ->
                    val operator = log.createUser + "-" + log.position
                    val time = AppUtils.formatTime(log.createDate, "yyyy/MM/dd HH:mm")

                    // The first log row carries the bean's productImgs, not the log's own images,
                    // and an empty operator field.
                    details.add(
                        DesignDetailModel(
                            1,
                            operator, time,
                            qstBean?.productImgs, "", log.content ?: ""
                        )
                    )

                    // removeAt changes the bean's own logs list. The loop below then sees only the
                    // later entries, but the first entry is also gone from qstBean afterwards.
                    logs.removeAt(0)
                    // Example: with three logs, the result is one kind-1 row followed by two
                    // kind-2 rows, each with "createUser-position" and a time formatted as
                    // yyyy/MM/dd HH:mm.
                    logs.forEach {
                        val desOperator = it.createUser + "-" + it.position
                        val desTime = AppUtils.formatTime(it.createDate, "yyyy/MM/dd HH:mm")
                        details.add(
                            DesignDetailModel(
                                2, desOperator, desTime,
                                it.imgs, it.operator ?: "", it.content ?: ""
                            )
                        )
                    }
                }
            }
        }

        //设计问题编号
        details.add(
            DesignDetailModel(
                3,
                getString(R.string.tv_number_design_detail),
                qstBean?.sn ?: ""
            )
        )

        //整改要求完成日期
        if (!qstBean?.completeDate.isNullOrEmpty()) {
            // This row appears only when completeDate is non-empty.
            details.add(
                DesignDetailModel(
                    3,
                    getString(R.string.tv_endtime_design_detail),
                    qstBean?.completeDate ?: "--"
                )
            )
        }

        //专业
        details.add(
            DesignDetailModel(
                3,
                getString(R.string.tv_text1_design_record),
                qstBean?.professional ?: ""
            )
        )
        //阶段
        details.add(
            DesignDetailModel(
                3,
                getString(R.string.tv_text2_design_record),
                qstBean?.stage ?: ""
            )

        )

        //是否停止节点下一步
        if (qstBean?.ifStop!!) {
            // When ifStop is true, a yes/no value row is added and then a second row with
            // stopPoints. Otherwise only the yes/no row is added.
            details.add(
                DesignDetailModel(
                    3,
                    getString(R.string.tv_text3_design_record),
                    "\u662f"
                )
            )

            //停止的节点名称
            details.add(
                DesignDetailModel(
                    3,
                    getString(R.string.tv_endname_design_detail),
                    qstBean?.stopPoints ?: ""
                )
            )

        } else {
            details.add(
                DesignDetailModel(
                    3, getString(R.string.tv_text3_design_record),
                    "\u5426"
                )
            )
        }

        //问题描述
        details.add(
            DesignDetailModel(
                3,
                getString(R.string.tv_text4_design_record),
                qstBean?.issue ?: ""
            )
        )

        //问题原因
        details.add(
            DesignDetailModel(
                3,
                getString(R.string.tv_text5_design_record),
                qstBean?.issueReason ?: ""
            )
        )

        //问题等级
        details.add(
            DesignDetailModel(
                3,
                getString(R.string.tv_text6_design_record),
                qstBean?.getImportanceShow() ?: ""
            )
        )

        // The image row appears only when designImgs exists and has at least one entry.
        qstBean?.designImgs?.let {
            if (it.isNotEmpty()) {
                //产品图形
                details.add(
                    DesignDetailModel(
                        4,
                        getString(R.string.tv_img2_design_record),
                        "", qstBean?.designImgs
                    )
                )
            }
        }

        //负责人
        details.add(
            DesignDetailModel(
                3,
                getString(R.string.tv_principal_design_detail),
                qstBean?.projectManager ?: ""
            )
        )

        // The person-responsible row needs both a status from 2 to 5 and a non-null rectifyUserId.
        // For example, status 1 never shows it, even when rectifyUserId is set.
        qstBean?.let {
            if (it.status == 2 || it.status == 3 || it.status == 4 || it.status == 5) {
                if (qstBean?.rectifyUserId != null) {
                    //责任人
                    details.add(
                        DesignDetailModel(
                            3,
                            getString(R.string.tv_duty_design_detail),
                            qstBean?.rectifyUser ?: ""
                        )
                    )
                }
            }
        }

        // The reviewer row depends only on reviewUserId, whatever the status.
        if (qstBean?.reviewUserId != null) {
            //审核人
            details.add(
                DesignDetailModel(
                    3,
                    getString(R.string.tv_review_design_detail),
                    qstBean?.reviewUser ?: ""
                )
            )
        }

        // rvDetail is checked for null before the layout manager and adapter are set.
        adapter = DesignDetailAdapter(details)
        rvDetail?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // Image taps open PictureActivity with the tapped path. The listener is set after the
        // adapter is attached.
        adapter?.imgClicker = (object : DesignDetailAdapter.OnImageClickListener {
            override fun onImageClick(imgPath: String) {
                PictureActivity.starter(this@DesignDetailActivity, imgPath)
            }
        })

    }

    /**
     * 设计问题标记状态下用户来操作
     * @param type : 0进入界面，1关闭，2提交整改或者审核
     */
    private fun updateBottomButtons(type: Int) {
        //当前登录用户
        val user = UserUtils.mUserInfo?.user
        val userId = user?.userId
        L.i("\u7528\u6237id $userId")
        L.i("\u95ee\u9898\u72b6\u6001 ${qstBean?.status} type $type")
        // Status chooses whose action this is, and type chooses the step. Type 0 only sets the
        // bar's visibility and labels, while types 1 and 2 run the action. Any status or type pair
        // not listed, including a null status, does nothing.
        when (qstBean?.status) {
            1 -> {
                when (type) {
                    0 -> {
                        // Status 1: only the project manager sees the bar, with the close button
                        // visible.
                        if (userId == qstBean?.projectManagerId) {
                            llBottomDesiginDetail.visibility = View.VISIBLE
                            tvCloseDesignDetail.visibility = View.VISIBLE
                        } else {
                            llBottomDesiginDetail.visibility = View.GONE
                        }
                    }
                    1 -> {
                        //关闭问题
                        //关闭问题-前提是项目跟进人
                        showCloseDialog()
                    }
                    // Opens the user chooser. When it returns RESULT_OK, onActivityResult finishes
                    // with UPDATE_AFFIRM_CODE.
                    2 -> {
                        //提交整改-前提是项目跟进人
                        DesignChooseActivity.start(this, 1, CHOOSE_USER_CODE, qstBean?.id ?: "")
                    }
                }

            }
            2 -> {
                when (type) {
                    0 -> {
                        // Statuses 2 and 3 show the bar only to rectifyUserId, hide the close
                        // button and relabel the forward button. Type 1 has no branch for these
                        // statuses.
                        if (userId == qstBean?.rectifyUserId) {
                            llBottomDesiginDetail.visibility = View.VISIBLE
                            tvCloseDesignDetail.visibility = View.GONE
                            tvAllotDesignDetail.text = getString(R.string.title_design_affirm)
                        } else {
                            llBottomDesiginDetail.visibility = View.GONE
                        }
                    }
                    // The affirm screen gets 4 here, 5 for status 3, and 7 or 8 for status 4. It
                    // is started with AFFIRM_CODE, so its RESULT_OK data is passed back to the
                    // caller.
                    2 -> {
                        //审核时间确认
                        DesignAffirmActivity.start(
                            this, 4, qstId, AFFIRM_CODE
                        )
                    }
                }
            }
            3 -> {
                when (type) {
                    0 -> {
                        if (userId == qstBean?.rectifyUserId) {
                            llBottomDesiginDetail.visibility = View.VISIBLE
                            tvCloseDesignDetail.visibility = View.GONE
                            tvAllotDesignDetail.text = getString(R.string.tv_alter1_design_affirm)
                        } else {
                            llBottomDesiginDetail.visibility = View.GONE
                        }
                    }
                    2 -> {
                        //审核确认
                        DesignAffirmActivity.start(
                            this, 5, qstId, AFFIRM_CODE
                        )
                    }
                }
            }
            4 -> {
                when (type) {
                    0 -> {
                        // Status 4 shows both buttons to the reviewer, with both labels changed.
                        // For example, the reviewer tapping the close button calls this with type
                        // 1 and opens the affirm screen with 7.
                        if (userId == qstBean?.reviewUserId) {
                            llBottomDesiginDetail.visibility = View.VISIBLE
                            tvCloseDesignDetail.visibility = View.VISIBLE
                            tvCloseDesignDetail.text = getString(R.string.tv_again_design_affirm)
                            tvAllotDesignDetail.text = getString(R.string.tv_close_design_affirm)
                        } else {
                            llBottomDesiginDetail.visibility = View.GONE
                        }
                    }
                    // In this status the close button leads to the affirm screen instead of the
                    // close dialog.
                    1 -> {
                        //问题整改确认
                        // 不通过-前提是审核人
                        DesignAffirmActivity.start(
                            this, 7, qstId, AFFIRM_CODE
                        )
                    }
                    2 -> {
                        //通过-前提是审核人
                        DesignAffirmActivity.start(
                            this, 8, qstId, AFFIRM_CODE
                        )
                    }
                }
            }

            // Statuses 5 and 6 hide the bar whatever the type.
            5 -> {
                llBottomDesiginDetail.visibility = View.GONE
            }
            6 -> {
                llBottomDesiginDetail.visibility = View.GONE
            }
        }

    }

    /**
     * Opens the abnormal-close dialog, whose listener receives the entered reason.
     */
    private fun showCloseDialog() {
        val closeDialog = DesignCloseDialog(this)
        closeDialog.show()

        // The listener is attached after show(), so it must be set before the user can confirm.
        closeDialog.listener = (object : DesignCloseDialog.OnDesignCloseListener {
            override fun onDesignClose(inputStr: String) {
                // An empty reason shows a toast and keeps the dialog open.
                if (inputStr.isEmpty()) {
                    showToast(this@DesignDetailActivity, "\u8bf7\u8f93\u5165\u975e\u6b63\u5e38\u5173\u95ed\u539f\u56e0")
                    return
                }
                // The request starts before the dialog is dismissed, and the dialog closes whether
                // or not the request later succeeds.
                submitCloseCall(inputStr)
                closeDialog.dismiss()
            }

        })
    }

    /**
     * 设计问题非正常关闭提交成功后需要重新获取详情
     */
    private fun syncQstDetail() {
        // Runs only after a successful close request, while that request's loading dialog is still
        // showing. This method dismisses it once the detail response arrives.
        launch {
            try {
                val response = DataManager.getInstance(this@DesignDetailActivity)
                    .getDesignDetail(qstBean?.id ?: "")
                dismissLoadingDialog()

                // When the check fails, the activity stays open with its old data.
                if (!ResultManager.checkResult(response, true)) {
                    return@launch
                }
                val updateBean = response.body
                updateBean?.run {
                    // Inside run, this is the fetched bean, so this qstId is the bean's field and
                    // not the activity's String. Copying the local value lets update() target the
                    // existing row.
                    this.qstId = qstBean?.qstId ?: 0L
                    DatabaseProvider.getInstance(this@DesignDetailActivity)
                        .designQstDao()
                        .update(this) //更新
                }

                // 这里直接更新界面了
                setResult(UPDATE_CLOSE_ABNORMAL)
                // UPDATE_CLOSE_ABNORMAL is set even when the response body is null, as long as the
                // result check passed.
                finish()

            } catch (e: Exception) {
                dismissLoadingDialog()
                ResultManager.handleError(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * 设计问题非正常关闭提交接口
     */
    private fun submitCloseCall(c: String) {
        // Sends the abnormal-close request with the reason c. On success the flow continues in
        // syncQstDetail.
        launch {
            showLoadingDialog()
            try {
                val proStageCode =
                        ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                // The body holds the current project's proStageCode (empty when no project bean
                // exists), the issue's id as workId, and the reason as content.
                val body =
                    DesignQstAlterBean(2, proStageCode)
                        .apply {
                            workId = qstBean?.id ?: ""
                            content = c
                        }

                // The body is serialized with Gson and sent as a UTF-8 JSON request body.
                val requestBody = RequestBody.create(
                    "application/json;charset=UTF-8".toMediaTypeOrNull(),
                    Gson().toJson(body)
                )

                val response =
                    DataManager.getInstance(this@DesignDetailActivity).operateDesign(requestBody)
                if (ResultManager.checkResult(response, true)) {
                    showToast(
                        this@DesignDetailActivity,
                        "${getString(R.string.problem_abnormal_shutdown)}\u6210\u529f"
                    )
                    // The loading dialog is left open here, because syncQstDetail dismisses it.
                    syncQstDetail()
                } else {
                    // On a failed check or an exception the dialog is dismissed here, since
                    // syncQstDetail does not run.
                    dismissLoadingDialog()
                }
            } catch (e: Exception) {
                ResultManager.handleError(e)
                dismissLoadingDialog()
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the extras and picks the load path. The "network" extra defaults to false, which means
     * loading from the local database.
     */
    override fun init() {
        qstId = intent.getStringExtra("qstId") ?: ""
        val network = intent.getBooleanExtra("network", false)

        setBackEnable(titleBarLayout)
        titleBarLayout.setTitle(getString(R.string.title_design_detail))

        // The network path also reads "category" and "stageCode", which default to empty strings.
        if (network) {
            val category = intent.getStringExtra("category") ?: ""
            val stageCode = intent.getStringExtra("stageCode") ?: ""

            // The listener is registered before loadStage runs, so onOfflineDataOver, and through
            // it loadNetQstBean, can be reached on this path.
            offlineListener = this
            loadStage(stageCode, category)
        } else {
            // The loading dialog is shown before the read, and loadQstBean dismisses it.
            showLoadingDialog()
            loadQstBean()
        }
    }

    override fun initOnClickerListener() {
        super.initOnClickerListener()
        // Both buttons go through updateBottomButtons, so what a tap does depends on qstBean's
        // status at that moment.
        tvCloseDesignDetail.setOnClickListenerWithTrigger {
            //问题关闭
            updateBottomButtons(1)
        }

        tvAllotDesignDetail.setOnClickListenerWithTrigger {
            //问题整改流转
            updateBottomButtons(2)
        }
    }

    /**
     * Only RESULT_OK is handled, and other result codes leave the activity open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // A completed user choice finishes this activity with UPDATE_AFFIRM_CODE.
                CHOOSE_USER_CODE -> {
                    setResult(UPDATE_AFFIRM_CODE)
                    finish()
                }

                // The affirm screen's Intent is passed through unchanged to this activity's
                // caller.
                AFFIRM_CODE -> {
                    setResult(RESULT_OK, data)
                    finish()
                }
            }
        }
    }

    /**
     * Reached on the network path, where it loads the issue from the server.
     */
    override fun onOfflineDataOver() {
        loadNetQstBean()
    }

    /**
     * Fetches the issue by qstId and replaces the local row. It then builds the screen the same
     * way as loadQstBean.
     */
    private fun loadNetQstBean() {

        launch {
            L.i("\u95ee\u9898id $qstId")
            try {
                val response = DataManager.getInstance(this@DesignDetailActivity)
                    .getDesignDetail(qstId)
                // When the check fails, qstBean keeps its earlier value, which is null on first
                // load.
                if (ResultManager.checkResult(response, true)) {
                    qstBean = response.body
                    qstBean?.run {
                        // The row is deleted by id and the fetched bean is inserted, so any
                        // earlier local copy is replaced by the server data.
                        DatabaseProvider.getInstance(this@DesignDetailActivity)
                            .designQstDao()
                            .deleteById(id)
                        DatabaseProvider.getInstance(this@DesignDetailActivity)
                            .designQstDao()
                            .insert(this)


                    }
                }

            } catch (e: Exception) {
                // Exceptions are only printed, and the null check below then decides between the
                // toast and showing the data.
                e.printStackTrace()
            }

            dismissLoadingDialog()

            // The dialog is dismissed first on every path, then a missing bean shows the same
            // fixed toast as the local path.
            if (qstBean == null) {
                showToast(this@DesignDetailActivity, "\u83b7\u53d6\u95ee\u9898\u6570\u636e\u5931\u8d25")
                return@launch
            }

            fillDetailList()
            updateBottomButtons(0)
        }
    }
}
