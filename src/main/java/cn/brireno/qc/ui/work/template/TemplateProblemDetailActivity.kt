/*
 * Shows one template problem, either from a locally stored record found by its numeric key id or
 * by its string id through FetchProblemDetailTask, whose code is not shown here. Both paths fill
 * the same header fields, the status label and a vertical log of entries built from
 * patrol_problem_log_item_layout. confirmData renders a TemplateProblemDetail. It also wires the
 * action buttons and decides whether the bottom bar shows. init and onNewIntent set the shared
 * problemId and problemKeyId and then call refreshProblemView, so both fields must be set before
 * any loading starts. A result with request code 200 carrying a CheckUser leads to reDispatch,
 * which submits the change online or stores it locally when offline.
 */
package cn.brireno.qc.ui.work.template

import analysis.DatabaseProvider
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.TemplateProblemDetailBinding
import app.data.DataManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.base.PhotoAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.check.CheckAction
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.patrol.PatrolProblemLog
import com.brireno.librarydb.bean.template.TemplateModifyBean
import com.brireno.librarydb.bean.template.TemplateProblemDetail
import com.brireno.librarydb.bean.template.TemplateProblemDraft
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.text.SimpleDateFormat
import java.util.Date
import com.google.gson.Gson
import com.google.gson.JsonObject

class TemplateProblemDetailActivity : BaseActivityV2<TemplateProblemDetailBinding>() {

    companion object {

        /**
         * Opens the screen for a result so onActivityResult of the caller can react to RESULT_OK;
         * both ids default to null, and with neither present the screen shows only its title.
         */
        @JvmStatic
        fun start(
            context: Activity,
            problemId: String? = null,
            problemKeyId: Int? = null,
            requestCode: Int = 1000
        ) {
            val intent = Intent(context, TemplateProblemDetailActivity::class.java)
                .putExtra("problemId", problemId)
                .putExtra("problemKeyId", problemKeyId)
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Set from the "problemId" extra in init and onNewIntent, falling back to an empty string,
     * which the loaders treat as "no remote id".
     */
    internal lateinit var problemId: String
    /**
     * Zero, the default when the extra is absent, means there is no local record; only positive
     * values select the local path.
     */
    private var problemKeyId: Int = 0

    /**
     * Does nothing for an empty id, so a problem opened only by key id is never reloaded here.
     */
    private fun loadProblemDetail() {
        if (problemId.isEmpty()) return
        launch {
            FetchProblemDetailTask(this@TemplateProblemDetailActivity)()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun fetchProblemFromDraft(problemId: Int) {
        launch {
            val detail = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@TemplateProblemDetailActivity)
                    .templateProblemDetailDao()
                    .findByKeyId(problemId)
            } ?: return@launch

            try {
                contentBinding.logLayout.removeAllViews()
                // The raw status code is written first; updateStatusLabel replaces it only for the
                // codes it knows, so any other code stays visible as is.
                contentBinding.statusTv.text = detail.status
                contentBinding.sectionNameTv.text = detail.sectionName
                contentBinding.templateNameTv.text =
                    if (detail.checkPathName.isNullOrEmpty()) detail.checkName else detail.checkPathName
                contentBinding.modifyPeopleTv.text = detail.rectifyRealName ?: "--"
                if (detail.rectifyCompanyName.isNullOrEmpty()) {
                    contentBinding.modifyCompanyTv.text = "--"
                    contentBinding.modifyCompanyLt.visibility = View.GONE
                } else
                    contentBinding.modifyCompanyTv.text = detail.rectifyCompanyName ?: "--"
                contentBinding.checkPeopleTv.text = detail.reviewRealName ?: "--"
                updateStatusLabel(detail.status)

                // The draft can be null, so every read from it below goes through a safe call.
                val draft = Gson().fromJson(detail.problemDraft, TemplateProblemDraft::class.java)

                val modifyUser = draft?.modifyUser
                val checkedUser = draft?.checkedUser
                try {
                    // The due date is updateDate plus writeOffDays whole days, e.g. "3" adds 3 ×
                    // 86,400,000 ms; a missing value counts as 0 days, and text that is not a
                    // number throws, leaving the date field unchanged.
                    val dayCount = draft?.writeOffDays ?: "0"
                    val time = dayCount.toInt()
                    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd")
                    val timeToString =
                        dateTimeFormat.format(Date(detail.updateDate + (time * 1000L * 60 * 60 * 24)))
                    contentBinding.modifyDateTv.text = timeToString
                } catch (e: Exception) {
                }


                // These names from the draft overwrite the rectifier, company and reviewer set
                // from the record above, falling back to "--" when the draft or a user is missing.
                contentBinding.modifyLt.visibility = View.VISIBLE
                contentBinding.modifyPeopleTv.text = modifyUser?.name ?: "--"
                contentBinding.modifyCompanyTv.text = modifyUser?.companyName ?: "--"
                contentBinding.checkPeopleTv.text = checkedUser?.name ?: "--"
                // With neither text nor images in the draft no log entry is built, and the log
                // area stays empty after being cleared above.
                if (draft?.content.isNullOrEmpty() && draft?.images.isNullOrEmpty()) return@launch

                val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val timeToString = dateTimeFormat.format(detail.updateDate)
                // Joins the image paths with commas and no trailing comma, e.g. ["a","b","c"]
                // becomes "a,b,c".
                val images = StringBuffer()
                draft?.images?.forEachIndexed { index, partImage ->
                    images.append(partImage)
                    if (index != (draft?.images?.size ?: 0) - 1) {
                        images.append(",")
                    }
                }

                // Exactly one "created" entry is built, stamped with the record's updateDate and
                // the current user's job name.
                val created = listOf(
                    PatrolProblemLog(
                        timeToString,
                        images.toString(),
                        draft.content,
                        "",
                        detail.createUser,
                        detail.createUser,
                        UserUtils.mUserInfo?.userJob?.name ?: "",
                        "",
                        "01"
                    )
                )
                created.forEachIndexed { index, log ->
                    val logItemLayout = LayoutInflater.from(this@TemplateProblemDetailActivity)
                        .inflate(R.layout.patrol_problem_log_item_layout, null, false)
                    val personNameTv: TextView = logItemLayout.findViewById(R.id.personNameTv)
                    val statusTv: TextView = logItemLayout.findViewById(R.id.statusTv)
                    val dateTv: TextView = logItemLayout.findViewById(R.id.dateTv)
                    val contentTv: TextView = logItemLayout.findViewById(R.id.contentTv)
                    val photoRv: RecyclerView = logItemLayout.findViewById(R.id.photoRv)
                    val topLine: View = logItemLayout.findViewById(R.id.topLine)
                    val bottomLine: View = logItemLayout.findViewById(R.id.bottomLine)

                    personNameTv.text = log.operatorName
                    statusTv.text = "创建问题"
                    dateTv.text = log.createDate

                    if (log.content.isNullOrEmpty()) {
                        contentTv.visibility = View.GONE
                    } else {
                        contentTv.visibility = View.VISIBLE
                        contentTv.text = log.content
                    }

                    // Entries after the first show the connector above them.
                    if (index != 0) {
                        topLine.visibility = View.VISIBLE
                    }
                    // The last entry hides the connector below it; with the single entry built
                    // here it is always hidden.
                    if (index == created.size - 1 || created.size == 1) {
                        bottomLine.visibility = View.GONE
                    }
                    // Images go into a three-column grid; an entry with none hides the grid.
                    if (log.getImages().isNotEmpty()) {
                        val adapter = PhotoAdapter(this@TemplateProblemDetailActivity, log.getImages())
                        photoRv.layoutManager = GridLayoutManager(this@TemplateProblemDetailActivity, 3)
                        photoRv.adapter = adapter
                    } else {
                        photoRv.visibility = View.GONE
                    }
                    contentBinding.logLayout.addView(logItemLayout)
                }

            } catch (e: Exception) {
            }
        }
    }

    /**
     * Without either id the problem area stays hidden. Otherwise the local path wins whenever a
     * positive key id is present, even if a string id was also passed.
     */
    private fun refreshProblemView() {
        setToolbarTitle("问题详情")
        if (problemKeyId <= 0 && problemId.isEmpty()) return
        contentBinding.problemLt.visibility = View.VISIBLE
        // A positive key id refers to a locally stored problem
        if (problemKeyId > 0) {
            fetchProblemFromDraft(problemKeyId)
        } else {
            loadProblemDetail()
        }
    }

    /**
     * Reassigns the problem to the chosen user. The JSON body records the current user, supplier
     * and a submit time in "yyyy-MM-dd HH:mm:ss" form.
     */
    private fun reDispatch(user: CheckUser) {
        val body = JsonObject().apply {
            addProperty("id", problemId)
            addProperty("status", 1)
            addProperty("userId", SPHelper.getSP().userId ?: "")
            addProperty("realName", UserUtils.mUserInfo?.userJob?.name ?: "")
            addProperty("companyGuid", UserUtils.currentSupplier?.id)
            addProperty("companyName", UserUtils.currentSupplier?.name)
            addProperty("rectifyUserId", user.id)
            addProperty("rectifyRealName", user.name)
            addProperty("rectifyCompanyGuid", user.companyGuid)
            addProperty("rectifyCompanyName", user.companyName)
            addProperty("submitTime", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis())))
        }

        // The network check decides between sending now and storing the body for later.
        if (AppUtils.isNetworkConnected(this)) {
            launch {
                try {
                    showLoadingDialog()

                    val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), body.toString())
                    val result = DataManager.getInstance(this@TemplateProblemDetailActivity)
                        .rectifyTemplateQuestion(requestBody)

                    // On success code "0000" the local copy of this problem, matched by id and
                    // current user, is deleted before the screen finishes with RESULT_OK. Any
                    // other code only shows the server message and leaves the screen open.
                    if (result.code == "0000") {
                        withContext(Dispatchers.IO) {
                            DatabaseProvider.getInstance(this@TemplateProblemDetailActivity)
                                .templateProblemDetailDao()
                                .deleteByIdAndOwner(problemId, SPHelper.getSP().userId ?: "")
                        }
                        toast("处理成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        toast(result.message)
                    }

                } catch (e: Exception) {
                    // Cancellation, e.g. when the screen is closed mid-request, shows no failure
                    // message.
                    if (e !is CancellationException) toast("处理失败")
                }
                // Runs after the try whether or not it succeeded. Exceptions other than leaving
                // the screen show a failure message, and the dialog is always dismissed.
                dismissLoadingDialog()
            }
        } else {
            // Offline: keep the change locally in place of any earlier one
            launch {
                try {
                    showLoadingDialog()
                    // The stored row keeps the user id, the current stage code and the exact JSON
                    // that would have been sent, keyed by problem id.
                    val data = TemplateModifyBean(
                        SPHelper.getSP().userId ?: "",
                        SPHelper.getSP().currentStageCode ?: "",
                        body.toString(),
                        problemId
                    )
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getInstance(this@TemplateProblemDetailActivity)
                            .templateModifyDao().apply {
                                // Deleting before inserting keeps at most one pending change per
                                // problem id.
                                deleteById(problemId)
                                insert(data)
                            }
                    }
                    toast("处理成功")
                    // Unlike the online path the screen stays open; hiding the bottom bar prevents
                    // a second submission from here.
                    contentBinding.bottomLl.visibility = View.GONE
                    setResult(Activity.RESULT_OK)
                } catch (e: Exception) {
                }
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Maps each known status code to its label text, background and text colour. Codes not listed
     * leave the label as it was.
     */
    private fun updateStatusLabel(status: String) {
        when(status) {
            "YBYSP01" -> {
                contentBinding.statusTv.text = "待整改"
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                contentBinding.statusTv.setTextColor(Color.parseColor("#E74747"))
            }
            "YBYSP02" -> {
                contentBinding.statusTv.text = "重新整改"
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                contentBinding.statusTv.setTextColor(Color.parseColor("#E74747"))
            }
            "YBYSP03" -> {
                contentBinding.statusTv.text = "待复验"
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f0e2)
                contentBinding.statusTv.setTextColor(Color.parseColor("#D89243"))
            }
            "YBYSP04" -> {
                contentBinding.statusTv.text = "非正常关闭"
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                contentBinding.statusTv.setTextColor(Color.parseColor("#E74747"))
            }
            "YBYSP05" -> {
                contentBinding.statusTv.text = "正常关闭"
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                contentBinding.statusTv.setTextColor(Color.parseColor("#0D9869"))
            }
            "DB1" -> {
                contentBinding.statusTv.text = "待提交"
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                contentBinding.statusTv.setTextColor(Color.parseColor("#333333"))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    internal suspend fun confirmData(data: TemplateProblemDetail) {
        val status = data.status
        updateStatusLabel(status)

        val sectionName = data.sectionName
        contentBinding.sectionNameTv.text = sectionName

        val checkName = data.checkName
        contentBinding.templateNameTv.text = checkName

        // A deadline containing a space keeps only the text before the first space, e.g. "A B"
        // shows "A"; a missing deadline shows "--".
        val deadline = data.deadline ?: "--"
        if (deadline.contains(" ")) {
            contentBinding.modifyDateTv.text = deadline.split(" ")[0]
        } else {
            contentBinding.modifyDateTv.text = deadline
        }

        val modifyName = data.rectifyRealName ?: "--"
        contentBinding.modifyPeopleTv.text = modifyName

        // The area row is shown only for type 2; it is never hidden here, so it stays as the
        // layout defines it otherwise.
        if (data.type == 2) {
            contentBinding.areaLt.visibility = View.VISIBLE
            contentBinding.areaTv.text = data.partName ?: ""
        }

        if (data.rectifyCompanyName.isNullOrEmpty()) {
            contentBinding.modifyCompanyTv.text = "--"
            contentBinding.modifyCompanyLt.visibility = View.GONE
        } else
            contentBinding.modifyCompanyTv.text = data.rectifyCompanyName ?: "--"

        val checkName1 = data.reviewRealName ?: "--"
        contentBinding.checkPeopleTv.text = checkName1

        // The image-point row appears only when pointX is present.
        if (data.pointX != null) {
            contentBinding.pointLt.visibility = View.VISIBLE
            contentBinding.imagePointText.setOnClickListenerWithTrigger {
                OpenImagePointHandler(data, this, data).invoke(it)
            }
        }

        // Opens the handling screen in CLOSE mode, passing the title currently shown rather than
        // the one from data.
        contentBinding.abnormalTv.setOnClickListenerWithTrigger {
            TemplateHandleProblemActivity.start(
                this,
                problemId,
                contentBinding.templateNameTv.text.toString(),
                CheckAction.CLOSE
            )
        }

        contentBinding.rebuildTv.setOnClickListenerWithTrigger {
            HandleOrProcessClickHandler(data, this, data).invoke(it)
        }

        contentBinding.finishTv.setOnClickListenerWithTrigger {
            HandleProblemClickHandler(data, this, data).invoke(it)
        }

        // The bottom bar appears only for the assigned rectifier on codes YBYSP01 or YBYSP02, or
        // for the reviewer on YBYSP03. The two modes relabel the same buttons, and the extra
        // abnormal button shows only for the reviewer.
        if ((status == "YBYSP01" || status == "YBYSP02") && data.rectifyUserId == SPHelper.getSP().userId) {
            contentBinding.bottomLl.visibility = View.VISIBLE
            contentBinding.abnormalTv.visibility = View.GONE
            contentBinding.rebuildTv.text = "二次派单"
            contentBinding.finishTv.text = "完成整改"
        } else if (status == "YBYSP03" && data.reviewUserId == SPHelper.getSP().userId) {
            contentBinding.bottomLl.visibility = View.VISIBLE
            contentBinding.abnormalTv.visibility = View.VISIBLE
            contentBinding.rebuildTv.text = "重新整改"
            contentBinding.finishTv.text = "正常关闭"
        } else {
            contentBinding.bottomLl.visibility = View.GONE
        }

        contentBinding.logLayout.removeAllViews()
        // A null progress list leaves the log empty after the clear above.
        data.issueProgress?.forEachIndexed { index, log ->
            val logItemLayout = LayoutInflater.from(this).inflate(R.layout.patrol_problem_log_item_layout, null, false)
            val personNameTv: TextView = logItemLayout.findViewById(R.id.personNameTv)
            val statusTv: TextView = logItemLayout.findViewById(R.id.statusTv)
            val dateTv: TextView = logItemLayout.findViewById(R.id.dateTv)
            val contentTv: TextView = logItemLayout.findViewById(R.id.contentTv)
            val photoRv: RecyclerView = logItemLayout.findViewById(R.id.photoRv)
            val topLine: View = logItemLayout.findViewById(R.id.topLine)
            val bottomLine: View = logItemLayout.findViewById(R.id.bottomLine)

            personNameTv.text = log.realName
            statusTv.text = log.status
            dateTv.text = log.submitTime

            if (log.remark.isNullOrEmpty()) {
                contentTv.visibility = View.GONE
            } else {
                contentTv.visibility = View.VISIBLE
                contentTv.text = log.remark
            }

            if (index != 0) {
                topLine.visibility = View.VISIBLE
            }
            // The last entry has no connector below it, which also covers a single-entry list.
            if (index == data.issueProgress!!.size - 1) {
                bottomLine.visibility = View.GONE
            } else {
                if (data.issueProgress!!.size == 1) {
                    bottomLine.visibility = View.GONE
                }
            }
            if (log.getImages().isNotEmpty()) {
                val adapter = PhotoAdapter(this, log.getImages())
                photoRv.layoutManager = GridLayoutManager(this, 3)
                photoRv.adapter = adapter
            } else {
                photoRv.visibility = View.GONE
            }
            contentBinding.logLayout.addView(logItemLayout)
        }

        // A positive count from CountProblemsTask hides the bottom bar even when the status check
        // above showed it.
        var i = 0
        withContext(Dispatchers.IO) {
            i += CountProblemsTask(this@TemplateProblemDetailActivity, data)()
        }
        if (i > 0) {
            contentBinding.bottomLl.visibility = View.GONE
        }

        // Runs last and only when the detail names a section.
        data.sectionId?.let { sectionId ->
            getSections(sectionId)
        }
    }

    /**
     * Fetches the section list only when online and when this section is not already in the local
     * table. The list is for the current project's stage code, or an empty code if there is no
     * current project. Only a "0000" response is passed to GetSectionsTask, on the IO dispatcher;
     * all failures are ignored.
     */
    internal suspend fun getSections(sectionId: String) {
        if (!AppUtils.isNetworkConnected(this)) return
        try {
            val section = DatabaseProvider.getInstance(this)
                .processSectionDao()
                .findSection(sectionId)
            if (section != null) return

            val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
            val data =
                DataManager.getInstance(this).getProcessSectionList(proStageCode)

            if (data.code == "0000") {
                withContext(Dispatchers.IO) {
                    GetSectionsTask(this@TemplateProblemDetailActivity, proStageCode, data)()
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Reads both ids before refreshProblemView, which depends on problemId being initialised.
     */
    override fun init() {
        problemId = intent.getStringExtra("problemId") ?: ""
        problemKeyId = intent.getIntExtra("problemKeyId", 0)
        refreshProblemView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK are ignored. Request code 200 must carry a CheckUser under
        // "user" and triggers reDispatch; any other code reloads the remote detail.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != 200) {
                loadProblemDetail()
            } else {
                data?.getParcelableExtra<CheckUser>("user")?.let {
                    reDispatch(it)
                }
            }
        }
    }

    /**
     * A reused instance takes the new ids, with the same defaults as init, and redraws. This
     * covers a null intent too.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        problemId = intent?.getStringExtra("problemId") ?: ""
        problemKeyId = intent?.getIntExtra("problemKeyId", 0) ?: 0
        refreshProblemView()
    }

    override fun getContentViewBinding(): TemplateProblemDetailBinding =
        TemplateProblemDetailBinding.inflate(layoutInflater)
}
