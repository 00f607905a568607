/*
 * Shows one patrol check item of a template together with an optional problem raised on it, and
 * lets the current user act on that problem. init reads the ids from the intent and, when the
 * batch id is missing, fills the batch, template and check-item ids from the local problem record.
 * loadContent then builds the scoring view through fetchTemplateDetail, which ends by calling
 * getDetail, and loads the problem from either a local draft row or the server. The ids, template,
 * the five scoring views, checkGuide and mPatrolConditions are shared by these coroutines, so
 * getDetail must run only after template is set. Problem actions refresh or close the screen
 * through setResult, fetchProblem and finish, and an update broadcast rebuilds the template
 * section.
 */
package cn.brireno.qc.ui.work.patrol

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analysis.DatabaseProvider
import app.binding.PatrolTemplateMeasureDetailBinding
import app.data.DataManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.base.PhotoAdapter
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import cn.brireno.qc.net.data.patrol.PatrolCondition
import cn.brireno.qc.net.data.patrol.PatrolInputCondition
import cn.brireno.qc.net.data.patrol.PatrolInputWightCondition
import cn.brireno.qc.net.data.patrol.PatrolPassCondition
import cn.brireno.qc.net.data.patrol.PatrolRankCondition
import cn.brireno.qc.net.data.patrol.PatrolScore
import cn.brireno.qc.ui.work.check.CheckAction
import cn.brireno.qc.ui.work.patrol.template.TemplateInputView
import cn.brireno.qc.ui.work.patrol.template.TemplateMeasureCustomView
import cn.brireno.qc.ui.work.patrol.template.TemplateMeasureView
import cn.brireno.qc.ui.work.patrol.template.TemplatePassRateView
import cn.brireno.qc.ui.work.patrol.template.TemplateRankView
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.patrol.PatrolModifyBean
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import com.brireno.librarydb.bean.patrol.PatrolProblemDraft
import com.brireno.librarydb.bean.patrol.PatrolProblemLog
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import scoring.ScoreMethod
import listener.OnTemplateEditListener

/**
 * Extends BaseActivityV2 and overrides its init, unInit and getContentViewBinding hooks; the
 * unqualified launch calls below start coroutines in the CoroutineScope that this activity
 * inherits.
 */
class PatrolTemplateMeasureDetailActivity : BaseActivityV2<PatrolTemplateMeasureDetailBinding>() {

    /**
     * These are lateinit vars because fetchInitData may overwrite them after init. Every method
     * that reads them runs only after loadContent has started.
     */
    private lateinit var batchId: String
    private lateinit var templateId: String
    lateinit var checkItemId: String
    lateinit var problemId: String
    /**
     * A value above 0 selects the local draft path in loadContent and turns off the server refresh
     * in onActivityResult. A value of 0 means there is no draft key.
     */
    private var problemKeyId: Int = 0

    /**
     * Read once when the activity object is built. An unset user id becomes an empty string, and
     * that empty string is then used as the owner in the local problem lookups.
     */
    val userId: String = SPHelper.getSP().userId ?: ""

    /**
     * Set by fetchTemplateDetail and read by getDetail, which uses it to decide how to parse the
     * check item's extension.
     */
    private var template: PatrolTemplate? = null
    /**
     * Each fetchTemplateDetail run creates only the view that matches the template type. Views for
     * other types stay null, so the safe calls on them do nothing.
     */
    private var measureView: TemplateMeasureView? = null
    private var inputView: TemplateInputView? = null
    private var passRateView: TemplatePassRateView? = null
    private var rankView: TemplateRankView? = null
    private var customView: TemplateMeasureCustomView? = null

    /**
     * Guidance text shown when descTv is tapped. It is filled from the parsed condition in
     * fetchTemplateDetail and, for measured types, from the matching condition in getDetail.
     */
    private var checkGuide: String? = null
    /**
     * Holds the conditions parsed in getDetail for realMeasure and realMeasureCustom templates. It
     * is cleared and refilled on each getDetail run that has a non-empty extension.
     */
    private var mPatrolConditions: MutableList<PatrolCondition> = mutableListOf()

    /**
     * Missing string extras become empty strings and a missing problemKeyId becomes 0. Because of
     * this, later checks test isEmpty and > 0 rather than null.
     */
    override fun init() {
        batchId = intent.getStringExtra("batchId") ?: ""
        templateId = intent.getStringExtra("templateId") ?: ""
        checkItemId = intent.getStringExtra("checkItemId") ?: ""
        problemId = intent.getStringExtra("problemId") ?: ""
        problemKeyId = intent.getIntExtra("problemKeyId", 0)

        // Placeholder title. fetchTemplateDetail replaces it with the template name once the
        // template row is loaded.
        setToolbarTitle("问题详情")

        // Tapping the description shows the check guide in a dialog. Nothing happens until one of
        // the fetches has set checkGuide to non-empty text.
        contentBinding.descTv.setOnClickListenerWithTrigger {
            val c = checkGuide
            if (c.isNullOrEmpty()) return@setOnClickListenerWithTrigger
            // dialog is declared before it is built so that the left and right actions can capture
            // it and dismiss that same dialog.
            var dialog: ConfirmDialog? = null
            dialog = ConfirmDialog.ConfirmDialogBuilder(this)
                .setTitle("提示")
                .setSubTitle(checkGuide ?: "")
                .setConfirmLabel("知道了")
                .setOnLeftAction({ dialog?.dismiss() })
                .setOnRightAction({ dialog?.dismiss() })
                .create()
            dialog.show()
        }

        //没有批次Id时，先从本地问题详情中读取批次、模板和检查项Id
        if (batchId.isEmpty()) {
            // start(context, problemId) passes no batchId, so screens opened that way always take this
            // path.
            fetchInitData()
        } else {
            loadContent()
        }
        // Registered after loading has started, so any later update broadcast rebuilds the
        // template section. unInit unregisters it.
        registerUpdateReceiver()
    }

    /**
     * Listens only for the app's patrol update action. mReceiver responds by rerunning
     * fetchTemplateDetail.
     */
    private fun registerUpdateReceiver() {
        val filter = IntentFilter()
        filter.addAction("cn.brireno.qc.patrol.update")
        registerReceiver(mReceiver, filter)
    }

    /**
     * Looks up the locally stored problem for this user and problemId off the main thread and
     * copies its batch, template and check-item ids into the fields. It then continues with
     * loadContent. If no row exists, the ids stay empty and loadContent still runs with them. A
     * null ckItemId becomes an empty string.
     */
    private fun fetchInitData() {
        launch {
            val detail = withContext(Dispatchers.IO) {
                val database = DatabaseProvider.getDatabase(baseContext)
                database.patrolProblemDetailDao().getByOwnerAndId(userId, problemId)
            }
            if (detail != null) {
                batchId = detail.batchId
                templateId = detail.templateId
                checkItemId = detail.ckItemId ?: ""
            }
            loadContent()
        }
    }

    /**
     * Starts the template load, then shows the problem block only when there is a draft key or a
     * server problem id. The draft key wins: with problemKeyId 5 and problemId also set, only the
     * local draft is read.
     */
    private fun loadContent() {
        fetchTemplateDetail()

        if (problemKeyId > 0 || problemId.isNotEmpty()) {
            contentBinding.problemLt.visibility = View.VISIBLE
            if (problemKeyId > 0) {
                fetchProblemFromDraft(problemKeyId)
            } else {
                fetchProblem()
            }
        }
    }

    /**
     * Fetches the problem from the server and shows it only when the response code is "0000" and
     * the body is present. Other codes and thrown errors leave the current display unchanged.
     * Recall and handler results reuse this method to refresh the screen.
     */
    private fun fetchProblem() {
        if (problemId.isEmpty()) return
        launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    DataManager.getInstance(baseContext).getSpecialInspectionProblemDetail(problemId)
                }
                val detail = response.body
                if (response.code == "0000" && detail != null) {
                    showProblemDetail(detail)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fills the problem block from a local row found by its key instead of from the server. The
     * row's status, names and level go into the header. Its problemDraft JSON is parsed for the
     * pushed users, content and images, and a single log entry is built from that draft. Each
     * stage sits in its own try, so a failure in deadline formatting or log building does not undo
     * the header already shown.
     */
    private fun fetchProblemFromDraft(problemKeyId: Int) {
        launch {
            val d = withContext(Dispatchers.IO) {
                val database = DatabaseProvider.getDatabase(baseContext)
                database.patrolProblemDetailDao().getByKeyId(problemKeyId)
            }

            // With no local row, the problem block stays as laid out and none of its fields are
            // filled.
            if (d == null) return@launch
            var draft: PatrolProblemDraft? = null
            var modifyUser: CheckUser? = null
            var checkedUser: CheckUser? = null
            var copyUsers: List<CheckUser>? = null
            try {
                //检查项信息初始化
                contentBinding.statusTv.text = d.getStatusLabel()
                contentBinding.checkItemTv.text = d.ckItemName
                contentBinding.checkAreaTv.text = d.title
                contentBinding.levelTv.text = d.getLevelName()


                // Processor details are written only when the row has a processor. The ifPush
                // branch below can overwrite the same fields with the draft's users.
                if (d.processor != null) {

                    contentBinding.modifyPeopleTv.text = d.processor?.name ?: "--"
                    contentBinding.modifyCompanyTv.text = d.providerName ?: "--"

                    contentBinding.checkPeopleTv.text = d.reProcessor?.name ?: "--"

                    // Joins copy names with commas and no trailing comma: names A, B and C give
                    // "A,B,C". A null or empty list leaves the builder empty, so "--" is shown.
                    val copyNames = StringBuilder()
                    d.copyProcessors?.forEachIndexed { index, copyUser ->
                        copyNames.append(copyUser.name)
                        if (index != d.copyProcessors!!.size - 1) {
                            copyNames.append(",")
                        }
                    }

                    if (copyNames.isEmpty()) {
                        contentBinding.copyPersonTv.text = "--"
                    } else {
                        contentBinding.copyPersonTv.text = copyNames.toString()
                    }
                }

                // Maps the row's status code to a label, background and text colour, replacing the
                // label from getStatusLabel. DB1 and DB2 appear only here, not in
                // showProblemDetail. An unlisted code keeps the getStatusLabel text with the
                // layout's default styling.
                when (d.status) {
                    "DB1", "DB2" -> {
                        contentBinding.statusTv.text = "待提交"
                        contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                        contentBinding.statusTv.setTextColor(Color.parseColor("#333333"))
                    }
                    "ZX01" -> {
                        contentBinding.statusTv.text = "已提交"
                        contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                        contentBinding.statusTv.setTextColor(Color.parseColor("#0D9869"))
                    }
                    "ZX02" -> {
                        contentBinding.statusTv.text = "待整改"
                        contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                        contentBinding.statusTv.setTextColor(Color.parseColor("#E74747"))
                    }
                    "ZX03" -> {
                        contentBinding.statusTv.text = "待复验"
                        contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f0e2)
                        contentBinding.statusTv.setTextColor(Color.parseColor("#D89243"))

                    }
                    "ZX04" -> {
                        contentBinding.statusTv.text = "重新整改"
                        contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
                        contentBinding.statusTv.setTextColor(Color.parseColor("#D79313"))
                    }
                    "ZX05" -> {
                        contentBinding.statusTv.text = "正常关闭"
                        contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                        contentBinding.statusTv.setTextColor(Color.parseColor("#0D9869"))
                    }
                    "ZX06" -> {
                        contentBinding.statusTv.text = "非正常关闭"
                        contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                        contentBinding.statusTv.setTextColor(Color.parseColor("#E74747"))
                    }
                    "ZX07" -> {
                        contentBinding.statusTv.text = "待指派"
                        contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                        contentBinding.statusTv.setTextColor(Color.parseColor("#333333"))
                    }
                    "ZX08" -> {
                        contentBinding.statusTv.text = "已作废"
                        contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                        contentBinding.statusTv.setTextColor(Color.parseColor("#333333"))
                    }

                }

                // If parsing throws, the catch returns from the coroutine before the deadline and
                // log sections run, leaving only the header fields set.
                draft = GsonUtil.fromJson(d.problemDraft, PatrolProblemDraft::class.java)
                modifyUser = draft?.modifyUser
                checkedUser = draft?.checkedUser
                copyUsers = draft?.copyUsers

            } catch (e: Exception) {
                return@launch
            }

            try {
                // The deadline is updateDate plus writeOffDays whole days; with writeOffDays "3"
                // the offset is 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms. The 24L makes the
                // product a Long, whereas in Int arithmetic 25 days (2,160,000,000 ms) would
                // already pass Int.MAX_VALUE. A non-numeric value throws and leaves modifyDateTv
                // unchanged.
                val num = Integer.parseInt(draft?.writeOffDays ?: "0")
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val s = format.format(Date(d.updateDate + num * 24L * 60 * 60 * 1000))
                contentBinding.modifyDateTv.text = s
            } catch (e: Exception) {

            }

            try {
                contentBinding.checkItemTv.text = d.ckItemName
                contentBinding.checkAreaTv.text = d.title
                // Only a pushed draft shows the modify block. It uses the draft's own modify,
                // checked and copy users rather than the row's processor.
                if (draft?.ifPush == true) {
                    contentBinding.modifyLt.visibility = View.VISIBLE
                    contentBinding.modifyPeopleTv.text = modifyUser?.name ?: "--"
                    contentBinding.modifyCompanyTv.text = modifyUser?.companyName ?: "--"
                    contentBinding.checkPeopleTv.text = checkedUser?.name ?: "--"

                    val copyNames = StringBuilder()
                    copyUsers?.forEachIndexed { index, copyUser ->
                        copyNames.append(copyUser.name)
                        if (index != (copyUsers.size) - 1) {
                            copyNames.append(",")
                        }
                    }

                    if (copyNames.isEmpty()) {
                        contentBinding.copyPersonTv.text = "--"
                    } else {
                        contentBinding.copyPersonTv.text = copyNames.toString()
                    }
                } else {
                    contentBinding.modifyLt.visibility = View.GONE
                }

                // A draft with neither content nor images gets no log entry at all.
                if (draft?.content.isNullOrEmpty() && draft?.images.isNullOrEmpty()) return@launch


                // The log date is the row's updateDate itself, without the writeOffDays offset
                // used for the deadline.
                val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(d.updateDate))
                val imageBuffer = StringBuffer()

                // Images are joined with commas into one string for PatrolProblemLog; for example,
                // ["a.jpg","b.jpg"] gives "a.jpg,b.jpg".
                draft?.images?.forEachIndexed { index, image ->
                    imageBuffer.append(image)
                    if (index != (draft.images?.size ?: 0) - 1) {
                        imageBuffer.append(",")
                    }
                }
                // Builds a one-element list whose creator fields come from the row. The rendering
                // below mirrors the server log loop in showProblemDetail.
                val data = listOf(
                    PatrolProblemLog(
                        date, imageBuffer.toString(), draft?.content, "",
                        d.createUser, d.createUser, d.creator, "", "01"
                    )
                )

                // With a single entry, index 0 leaves topLine at its layout visibility, and
                // bottomLine is hidden because the entry is also the last row.
                data.forEachIndexed { index, log ->
                    val view =
                        LayoutInflater.from(this@PatrolTemplateMeasureDetailActivity).inflate(R.layout.patrol_problem_log_item_layout, null, false)
                    val personNameTv: TextView = view.findViewById(R.id.personNameTv)
                    val statusTv: TextView = view.findViewById(R.id.statusTv)
                    val dateTv: TextView = view.findViewById(R.id.dateTv)
                    val contentTv: TextView = view.findViewById(R.id.contentTv)
                    val photoRv: RecyclerView = view.findViewById(R.id.photoRv)
                    val topLine: View = view.findViewById(R.id.topLine)
                    val bottomLine: View = view.findViewById(R.id.bottomLine)

                    personNameTv.text = log.operatorName
                    statusTv.text = log.getType()
                    dateTv.text = log.createDate

                    if (log.content.isNullOrEmpty()) {
                        contentTv.visibility = View.GONE
                    } else {
                        contentTv.visibility = View.VISIBLE
                        contentTv.text = log.content
                    }
                    if (index != 0) {
                        topLine.visibility = View.VISIBLE
                    }

                    if (index == data.size - 1 || data.size == 1) {
                        bottomLine.visibility = View.GONE
                    }

                    // Images are shown in a three-column grid. With no images, the RecyclerView is
                    // hidden.
                    if (log.getImages().isNotEmpty()) {
                        val adapter = PhotoAdapter(this@PatrolTemplateMeasureDetailActivity, log.getImages())
                        photoRv.layoutManager = GridLayoutManager(this@PatrolTemplateMeasureDetailActivity, 3)
                        photoRv.adapter = adapter
                    } else {
                        photoRv.visibility = View.GONE
                    }

                    contentBinding.logLayout.addView(view)
                }


            } catch (e: Exception) {

            }

        }
    }

    /**
     * Builds the scoring view for the template type and then calls getDetail with the same
     * permission flag. The permission check runs first and can make network calls; then the check
     * item and template rows are read on the IO dispatcher. Any exception, including a failed !!
     * on a parsed condition, is logged here and skips getDetail, so no score is bound.
     */
    private fun fetchTemplateDetail() {
        launch {
            try {

                // Evaluated once and passed both to the view setup here and to getDetail, so both
                // use the same editable state.
                val canOperate = checkPermission()

                val checkItem = withContext(Dispatchers.IO) {
                    val database = DatabaseProvider.getDatabase(baseContext)
                    database.patrolCheckItemDao().getCheckItem(templateId, checkItemId)
                }

                template = withContext(Dispatchers.IO) {
                    val database = DatabaseProvider.getDatabase(baseContext)
                    database.patrolTemplateDao().getTemplateById(templateId)
                }
                template?.let { setToolbarTitle(it.name) }

                // This method reruns on every update broadcast. Clearing first keeps only one
                // scoring view in the layout.
                contentBinding.templateLayout.removeAllViews()

                // A null template or an unknown type matches no branch, so no view is added, but
                // getDetail still runs.
                val templateType = template?.type
                // Measured templates get their condition later in getDetail, once the score names
                // which condition to use. Here the view is only made read-only and given the
                // permission flag.
                if (templateType == ScoreMethod.realMeasure.name) {
                    measureView = TemplateMeasureView(this@PatrolTemplateMeasureDetailActivity)
                    contentBinding.templateLayout.addView(measureView!!)
                    measureView?.setEditable(false, canOperate)
                    measureView?.setOnTemplateEditListener(object : OnTemplateEditListener {
                        override fun onEdit() {
                            PatrolTemplateMeasureActivity.launch(this@PatrolTemplateMeasureDetailActivity, batchId, templateId, checkItemId)
                        }
                    })
                } else if (templateType == ScoreMethod.qualityPoint.name) {
                    // Pass-rate templates bind the condition here without a score. getDetail binds
                    // it again with the fetched score.
                    passRateView = TemplatePassRateView(this@PatrolTemplateMeasureDetailActivity)
                    contentBinding.templateLayout.addView(passRateView!!)
                    val condition: PatrolPassCondition =
                        GsonUtil.fromJson<PatrolPassCondition>(checkItem?.extension, PatrolPassCondition::class.java)!!
                    checkGuide = condition.checkGuide
                    passRateView?.bindCondition(condition, null, false, canOperate)
                    passRateView?.setOnTemplateEditListener(object : OnTemplateEditListener {
                        override fun onEdit() {
                            PatrolTemplateMeasureActivity.launch(this@PatrolTemplateMeasureDetailActivity, batchId, templateId, checkItemId)
                        }
                    })
                } else if (templateType == ScoreMethod.weightScore.name) {
                    // weightScore binds the plain input condition here. getDetail rebinds it
                    // through bindWeightCondition with the weighted form of the same extension.
                    inputView = TemplateInputView(this@PatrolTemplateMeasureDetailActivity)
                    contentBinding.templateLayout.addView(inputView!!)
                    val condition: PatrolInputCondition =
                        GsonUtil.fromJson<PatrolInputCondition>(checkItem?.extension, PatrolInputCondition::class.java)!!
                    checkGuide = condition.checkGuide
                    // A missing arithmetic block or compute rule falls back to "1".
                    val computeRule = template?.arithmetic?.computeRule ?: "1"
                    inputView?.bindCondition(condition, computeRule, null, false, canOperate)
                    inputView?.setOnTemplateEditListener(object : OnTemplateEditListener {
                        override fun onEdit() {
                            PatrolTemplateMeasureActivity.launch(this@PatrolTemplateMeasureDetailActivity, batchId, templateId, checkItemId)
                        }
                    })
                } else if (templateType == ScoreMethod.awardDeduct.name) {
                    // awardDeduct uses the same input view and compute-rule fallback as
                    // weightScore, but getDetail rebinds it with the plain input condition.
                    inputView = TemplateInputView(this@PatrolTemplateMeasureDetailActivity)
                    contentBinding.templateLayout.addView(inputView!!)
                    val condition: PatrolInputCondition =
                        GsonUtil.fromJson<PatrolInputCondition>(checkItem?.extension, PatrolInputCondition::class.java)!!
                    checkGuide = condition.checkGuide
                    val computeRule = template?.arithmetic?.computeRule ?: "1"
                    inputView?.bindCondition(condition, computeRule, null, false, canOperate)
                    inputView?.setOnTemplateEditListener(object : OnTemplateEditListener {
                        override fun onEdit() {
                            PatrolTemplateMeasureActivity.launch(this@PatrolTemplateMeasureDetailActivity, batchId, templateId, checkItemId)
                        }
                    })
                } else if (templateType == ScoreMethod.decideLevel.name) {
                    // Rank templates render through renderCondition rather than bindCondition.
                    rankView = TemplateRankView(this@PatrolTemplateMeasureDetailActivity)
                    contentBinding.templateLayout.addView(rankView!!)
                    val condition: PatrolRankCondition =
                        GsonUtil.fromJson<PatrolRankCondition>(checkItem?.extension, PatrolRankCondition::class.java)!!
                    checkGuide = condition.checkGuide
                    rankView?.renderCondition(condition, null, false, canOperate)
                    rankView?.setOnTemplateEditListener(object : OnTemplateEditListener {
                        override fun onEdit() {
                            PatrolTemplateMeasureActivity.launch(this@PatrolTemplateMeasureDetailActivity, batchId, templateId, checkItemId)
                        }
                    })
                } else if (templateType == ScoreMethod.realMeasureCustom.name) {
                    // The custom measured view gets its condition in getDetail, from the
                    // conditions array inside the extension.
                    customView = TemplateMeasureCustomView(this@PatrolTemplateMeasureDetailActivity)
                    contentBinding.templateLayout.addView(customView!!)
                    measureView?.setEditable(false, canOperate)
                    customView?.setOnTemplateEditListener(object : OnTemplateEditListener {
                        override fun onEdit() {
                            PatrolTemplateMeasureActivity.launch(this@PatrolTemplateMeasureDetailActivity, batchId, templateId, checkItemId)
                        }
                    })
                }
                // Called only after template and the view fields are set, because getDetail
                // branches on template?.type and binds into those views.
                getDetail(canOperate)
            } catch (e: Exception) {
                L.i("fetchTemplateDetail:$e")
            }
        }

    }

    /**
     * Fetches this check item's score from the server and rebinds the scoring view with it. A
     * failed fetch leaves detail null, and binding still proceeds with that null score. The check
     * item row is read again to show its name in descTv and to parse its extension by template
     * type. An empty extension returns before mPatrolConditions is cleared.
     */
    private fun getDetail(editable: Boolean) {
        launch {
            var detail: PatrolScore? = null
            try {
                val response = withContext(Dispatchers.IO) {
                    DataManager.getInstance(baseContext).getSpecialInspectionCheckItemScore(batchId, templateId, checkItemId)
                }
                detail = response.body
            } catch (e: Exception) {
            }

            try {
                val item = withContext(Dispatchers.IO) {
                    val database = DatabaseProvider.getDatabase(baseContext)
                    database.patrolCheckItemDao().getCheckItem(templateId, checkItemId)
                }

                if (item != null) {
                    contentBinding.descTv.visibility = View.VISIBLE
                    contentBinding.descTv.text = item.name

                    val source = item.extension
                    if (source.isNullOrEmpty()) return@launch
                    mPatrolConditions.clear()
                    val templateType = template?.type
                    // For measured templates the extension is a JSON array of conditions. Only
                    // those whose name equals the score's realMeasureName are bound, and each
                    // match also replaces checkGuide. When detail is null, realMeasureName is
                    // null, so only conditions with a null name match.
                    if (templateType == ScoreMethod.realMeasure.name) {
                        mPatrolConditions.addAll(parseConditions(source))
                        mPatrolConditions.forEach {
                            if (it.name == detail?.realMeasureName) {
                                checkGuide = it.checkGuide
                                measureView?.bindCondition(it, detail, false, editable)
                            }
                        }
                    } else if (templateType == ScoreMethod.qualityPoint.name) {
                        // A null parse result throws at !!, which the outer catch logs. The view
                        // keeps the binding it got in fetchTemplateDetail.
                        val td: PatrolPassCondition = GsonUtil.fromJson<PatrolPassCondition>(source, PatrolPassCondition::class.java)!!
                        passRateView?.bindCondition(td, detail, false, editable)
                    } else if (templateType == ScoreMethod.weightScore.name) {
                        val td: PatrolInputWightCondition =
                            GsonUtil.fromJson<PatrolInputWightCondition>(source, PatrolInputWightCondition::class.java)!!
                        inputView?.bindWeightCondition(td, detail, false, editable)
                    } else if (templateType == ScoreMethod.awardDeduct.name) {
                        val td: PatrolInputCondition = GsonUtil.fromJson<PatrolInputCondition>(source, PatrolInputCondition::class.java)!!
                        val computeRule = template?.arithmetic?.computeRule ?: "1"
                        inputView?.bindCondition(td, computeRule, detail, false, editable)
                    } else if (templateType == ScoreMethod.decideLevel.name) {
                        val td: PatrolRankCondition = GsonUtil.fromJson<PatrolRankCondition>(source, PatrolRankCondition::class.java)!!
                        rankView?.renderCondition(td, detail, false, editable)
                    } else if (templateType == ScoreMethod.realMeasureCustom.name) {
                        try {
                            // For realMeasureCustom, the extension is an object whose "conditions"
                            // array holds the list. A missing key or bad JSON leaves the list
                            // empty.
                            val json = JSONObject(source)
                            if (json.has("conditions")) {
                                val conditions = json.getJSONArray("conditions")
                                mPatrolConditions.addAll(parseConditions(conditions.toString()))
                            }
                        } catch (e: Exception) {
                        }
                        // Uses the same name match as the realMeasure branch but binds into the
                        // custom view.
                        mPatrolConditions.forEach {
                            if (it.name == detail?.realMeasureName) {
                                checkGuide = it.checkGuide
                                customView?.bindCondition(it, detail, false, editable)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                L.i(e.toString())
            }
        }

    }

    /**
     * Parses a JSON array into PatrolCondition objects with a Gson TypeToken, since a List's
     * element type is erased at runtime. Null or empty input, a parse error or a null result all
     * yield an empty list, so callers never receive null.
     */
    private fun parseConditions(source: String?): List<PatrolCondition> {
        if (source.isNullOrEmpty()) return arrayListOf()
        try {
            val listType: Type = object : TypeToken<List<PatrolCondition?>?>() {}.getType()
            return GsonUtil.fromJson<List<PatrolCondition>>(source, listType) ?: arrayListOf()
        } catch (e: Exception) {
            return arrayListOf()
        }
    }

    /**
     * 作废
     */
    private fun cancelProblem() {
        // Checks connectivity first and shows the no-network message instead of calling the
        // server.
        if (!AppUtils.isNetworkConnected(baseContext)) {
            val hint = resources.getString(R.string.http_no_network)
            toast(hint)
            return
        }

        // On the success code "0000" the screen returns RESULT_OK and closes. Any other code
        // leaves it open without a message. The finally block dismisses the loading dialog on
        // every path.
        launch {
            try {
                showLoadingDialog("作废问题中...")
                val params = JSONObject()
                params.put("id", problemId)

                val body = DataManager.createJsonBodyFrom(params)
                val response = withContext(Dispatchers.IO) {
                    DataManager.getInstance(baseContext).cancelSpecialInspectionProblem(body)
                }
                if (response.code == "0000") {
                    setResult(RESULT_OK)
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * 重新派单（弹出选择人弹框）
     */
    private fun retryProblem() {
        // The picked user comes back in onActivityResult under request code 200, which leads to
        // reDispatch.
        startActivityForResult(Intent(this, PatrolUserSingleListActivity::class.java).putExtra("batchId", batchId), 200)
    }

    /**
     * 撤回问题
     */
    private fun recallProblem() {
        if (!AppUtils.isNetworkConnected(baseContext)) {
            val hint = resources.getString(R.string.http_no_network)
            toast(hint)
            return
        }

        // Unlike cancelProblem, a successful recall keeps the screen open, marks RESULT_OK for the
        // caller and reloads the problem with fetchProblem.
        launch {
            try {
                showLoadingDialog("撤回问题中...")
                val params = JSONObject()
                params.put("id", problemId)

                val body = DataManager.createJsonBodyFrom(params)
                val response = withContext(Dispatchers.IO) {
                    DataManager.getInstance(baseContext).backSpecialInspectionProblem(body)
                }
                if (response.code == "0000") {
                    setResult(RESULT_OK)
                    fetchProblem()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Only RESULT_OK results are handled. Code 200 carries the picked user; if the "user" extra is
     * missing, the method returns without doing anything.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                200 -> {
                    val user = data?.getParcelableExtra<CheckUser>("user") ?: return
                    reDispatch(user)
                }
                // Results whose request code equals one of these CheckAction ordinals reload the
                // problem from the server.
                CheckAction.MODIFY.ordinal,
                CheckAction.CLOSE.ordinal,
                CheckAction.RE_MODIFY.ordinal,
                CheckAction.FINISH.ordinal -> {
                    // Refresh only if this problem is not a draft
                    if (problemKeyId == 0) {
                        fetchProblem()
                    }
                }
            }
        }
    }

    /**
     * 重新派单
     */
    private fun reDispatch(user: CheckUser) {
        // When online, the reassignment is sent to the server and the screen closes on success.
        // When offline, it is stored locally as a PatrolModifyBean and the screen stays open.
        val hasNetwork = AppUtils.isNetworkConnected(baseContext)
        if (hasNetwork) {
            launch {
                try {
                    showLoadingDialog()
                    val params = JSONObject()
                    params.put("id", problemId)
                    params.put("processorId", user.id)
                    params.put("processorName", user.name)
                    params.put("processorCode", user.userCode)
                    params.put("providerGuid", user.companyGuid)
                    params.put("providerName", user.companyName)

                    val body = DataManager.createJsonBodyFrom(params)
                    // Success requires code "0000". Any other code shows the server message and
                    // stops before the local record is touched.
                    val response = DataManager.getInstance(baseContext).reDispatchSpecialInspection(body)
                    if (response.code != "0000") {
                        toast(response.message)
                        return@launch
                    }

                    // After a successful server update, the cached local problem row for this id
                    // and user is deleted before the screen closes.
                    withContext(Dispatchers.IO) {
                        val database = DatabaseProvider.getDatabase(baseContext)
                        database.patrolProblemDetailDao().deleteByIdAndOwner(problemId, userId)
                    }
                    toast("处理成功")
                    setResult(RESULT_OK)
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A CancellationException, such as one raised when the scope is cancelled, is
                    // caught here too but gets no failure toast.
                    if (e !is CancellationException) toast("处理失败")
                } finally {
                    dismissLoadingDialog()
                }
            }
        } else {
            launch {
                try {
                    showLoadingDialog()
                    // Copies only the fields that the online call also sends: id, name, user code,
                    // company guid and company name.
                    val processUser = CheckUser(
                        id = user.id,
                        name = user.name,
                        userCode = user.userCode,
                        companyGuid = user.companyGuid,
                        companyName = user.companyName)
                    // The local record takes the description text currently shown, the stored
                    // current stage code (empty if unset), this problem id, the user id and the
                    // batch id.
                    val desc = contentBinding.descTv.text.toString()
                    val currentStageCode = SPHelper.getSP().currentStageCode ?: ""
                    val detail = PatrolModifyBean(
                        null, desc, currentStageCode,
                        2, processUser,
                        problemId, userId, batchId)
                    withContext(Dispatchers.IO) {
                        val database = DatabaseProvider.getDatabase(baseContext)
                        database.checkItemDao().insert(detail)
                    }
                    toast("处理成功")

                    // Hides the action bar after storing the record and marks RESULT_OK without
                    // finishing.
                    contentBinding.bottomLl.visibility = View.GONE
                    setResult(RESULT_OK)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    dismissLoadingDialog()
                }
            }
        }
    }

    /**
     * Renders a problem fetched from the server: header fields, deadline, processor block, button
     * listeners, status styling, order log rows and bottom buttons. It can run several times on
     * one screen, after a recall or after handler results. For that reason it clears the log list
     * and reassigns each listener to the newest detail.
     */
    fun showProblemDetail(detail: PatrolProblemDetail) {

        contentBinding.statusTv.text = detail.getStatusLabel()
        contentBinding.checkItemTv.text = detail.ckItemName
        contentBinding.checkAreaTv.text = detail.title
        contentBinding.levelTv.text = detail.getLevelName()

        try {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val expireTime = detail.expireTime ?: ""
            // expireTime is read as epoch milliseconds. A null or non-numeric value, including the
            // empty-string fallback, throws and shows "--".
            contentBinding.modifyDateTv.text = format.format(Date(expireTime.toLong()))
        } catch (e: Exception) {
            contentBinding.modifyDateTv.text = "--"
        }

        // With no processor, the whole modify block is hidden. Otherwise, an empty provider name
        // shows "--".
        if (detail.processor == null) {
            contentBinding.modifyLt.visibility = View.GONE
        } else {
            contentBinding.modifyLt.visibility = View.VISIBLE
            contentBinding.modifyPeopleTv.text = detail.processor?.name ?: "--"
            contentBinding.modifyCompanyTv.text = if (detail.providerName.isNullOrEmpty()) "--" else detail.providerName ?: ""
            contentBinding.checkPeopleTv.text = detail.reProcessor?.name ?: "--"

            // Uses the same comma join as the draft path: two copy users X and Y give "X,Y".
            val copyNames = StringBuilder()
            detail.copyProcessors?.forEachIndexed { index, copyUser ->
                copyNames.append(copyUser.name)
                if (index != detail.copyProcessors!!.size - 1) {
                    copyNames.append(",")
                }
            }

            if (copyNames.isEmpty()) {
                contentBinding.copyPersonTv.text = "--"
            } else {
                contentBinding.copyPersonTv.text = copyNames.toString()
            }
        }

        // The listeners capture this detail, so each new call replaces them with ones bound to the
        // latest detail.
        contentBinding.tvCancel.setOnClickListenerWithTrigger {
            cancelProblem()
        }

        contentBinding.tvRetry.setOnClickListenerWithTrigger {
            // RetryClickHandler receives the detail and this activity and is invoked with tvRetry
            // as its argument.
            RetryClickHandler(detail, this)(contentBinding.tvRetry)
        }

        contentBinding.tvRecall.setOnClickListenerWithTrigger {
            recallProblem()
        }

        contentBinding.abnormalTv.setOnClickListenerWithTrigger {
            // abnormalTv passes action 1, which closeProblem routes to the close handler.
            closeProblem(detail, 1)
        }

        contentBinding.rebuildTv.setOnClickListenerWithTrigger {
            reModifyProblem(detail)
        }

        contentBinding.finishTv.setOnClickListenerWithTrigger {
            finishProblem(detail)
        }

        // Same styling table as the draft path, but without the draft codes. Other codes keep
        // getStatusLabel's text.
        when (detail.status) {
            "ZX01" -> {
                contentBinding.statusTv.text = "已提交"
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                contentBinding.statusTv.setTextColor(Color.parseColor("#0D9869"))
            }
            "ZX02" -> {
                contentBinding.statusTv.text = "待整改"
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                contentBinding.statusTv.setTextColor(Color.parseColor("#E74747"))
            }
            "ZX03" -> {
                contentBinding.statusTv.text = "待复验"
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f0e2)
                contentBinding.statusTv.setTextColor(Color.parseColor("#D89243"))

            }
            "ZX04" -> {
                contentBinding.statusTv.text = "重新整改"
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
                contentBinding.statusTv.setTextColor(Color.parseColor("#D79313"))
            }
            "ZX05" -> {
                contentBinding.statusTv.text = "正常关闭"
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                contentBinding.statusTv.setTextColor(Color.parseColor("#0D9869"))
            }
            "ZX06" -> {
                contentBinding.statusTv.text = "非正常关闭"
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                contentBinding.statusTv.setTextColor(Color.parseColor("#E74747"))
            }
            "ZX07" -> {
                contentBinding.statusTv.text = "待指派"
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                contentBinding.statusTv.setTextColor(Color.parseColor("#333333"))
            }
            "ZX08" -> {
                contentBinding.statusTv.text = "已作废"
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                contentBinding.statusTv.setTextColor(Color.parseColor("#333333"))
            }

        }

        // Cleared first so that a refresh replaces the rows instead of adding to them.
        contentBinding.logLayout.removeAllViews()

        detail.orderLogs?.forEachIndexed { index, log ->
            val view =
                LayoutInflater.from(this@PatrolTemplateMeasureDetailActivity).inflate(R.layout.patrol_problem_log_item_layout, null, false)
            val personNameTv: TextView = view.findViewById(R.id.personNameTv)
            val statusTv: TextView = view.findViewById(R.id.statusTv)
            val dateTv: TextView = view.findViewById(R.id.dateTv)
            val contentTv: TextView = view.findViewById(R.id.contentTv)
            val photoRv: RecyclerView = view.findViewById(R.id.photoRv)
            val topLine: View = view.findViewById(R.id.topLine)
            val bottomLine: View = view.findViewById(R.id.bottomLine)

            personNameTv.text = log.operatorName
            statusTv.text = log.getType()
            dateTv.text = log.createDate

            if (log.content.isNullOrEmpty()) {
                contentTv.visibility = View.GONE
            } else {
                contentTv.visibility = View.VISIBLE
                contentTv.text = log.content
            }
            if (index != 0) {
                topLine.visibility = View.VISIBLE
            }

            // The last row hides its bottom connector, and every row except the first shows its
            // top connector.
            if (index == detail.orderLogs!!.size - 1 || detail.orderLogs!!.size == 1) {
                bottomLine.visibility = View.GONE
            }

            if (log.getImages().isNotEmpty()) {
                val adapter = PhotoAdapter(this@PatrolTemplateMeasureDetailActivity, log.getImages())
                photoRv.layoutManager = GridLayoutManager(this@PatrolTemplateMeasureDetailActivity, 3)
                photoRv.adapter = adapter
            } else {
                photoRv.visibility = View.GONE
            }

            contentBinding.logLayout.addView(view)
        }

        //没有操作权限时隐藏底部按钮
        launch {
            // This check can only hide the bar, never show it. updateBottomButtons below decides
            // visibility from the status and the user's role.
            if (!checkPermission()) {
                contentBinding.bottomLl.visibility = View.GONE
            }
        }

        updateBottomButtons(detail)
    }

    /**
     * Hides the action bar, then shows it with a button set chosen by status and the current
     * user's role. The creator is matched by userName against createUser, and processors by
     * userId. Statuses without a branch, such as ZX05, ZX06 and ZX08, leave the bar hidden.
     */
    private fun updateBottomButtons(detail: PatrolProblemDetail) {
        contentBinding.bottomLl.visibility = View.GONE

        when (detail.status) {
            "ZX01", "ZX04" -> {
                if (SPHelper.getSP().userName == detail.createUser) {
                    //问题的跟踪人：提交人
                    contentBinding.bottomLl.visibility = View.VISIBLE
                    contentBinding.tvCancel.visibility = View.GONE
                    contentBinding.tvRetry.visibility = View.GONE
                    contentBinding.tvRecall.visibility = View.VISIBLE
                    contentBinding.abnormalTv.visibility = View.GONE
                    contentBinding.rebuildTv.visibility = View.GONE
                    contentBinding.finishTv.visibility = View.GONE
                }
            }
            "ZX02" -> {
                //待整改
                if (SPHelper.getSP().userName == detail.createUser) {
                    //问题的跟踪人：提交人
                    contentBinding.bottomLl.visibility = View.VISIBLE
                    contentBinding.tvCancel.visibility = View.GONE
                    contentBinding.tvRetry.visibility = View.GONE
                    contentBinding.tvRecall.visibility = View.VISIBLE
                    contentBinding.abnormalTv.visibility = View.GONE
                    contentBinding.rebuildTv.visibility = View.GONE
                    contentBinding.finishTv.visibility = View.GONE
                    return
                }

                // Reached only when the user is not the creator, because the creator branch
                // returns. A user who is both creator and processor therefore sees only the recall
                // button.
                if (SPHelper.getSP().userId == detail.processor?.id) {
                    contentBinding.bottomLl.visibility = View.VISIBLE
                    contentBinding.tvCancel.visibility = View.GONE
                    contentBinding.tvRetry.visibility = View.GONE
                    contentBinding.tvRecall.visibility = View.GONE
                    contentBinding.abnormalTv.visibility = View.GONE
                    contentBinding.rebuildTv.visibility = View.VISIBLE
                    contentBinding.finishTv.visibility = View.VISIBLE
                    // The same two buttons are relabelled for each status; the ZX03 branch sets
                    // different labels on them.
                    contentBinding.rebuildTv.text = "二次派单"
                    contentBinding.finishTv.text = "完成整改"
                }
            }
            "ZX03" -> {
                //待复验
                if (SPHelper.getSP().userId == detail.reProcessor?.id) {
                    //问题的复验人
                    contentBinding.bottomLl.visibility = View.VISIBLE
                    // Only the re-processor sees these three buttons: abnormal close, re-modify
                    // and normal close.
                    contentBinding.abnormalTv.visibility = View.VISIBLE
                    contentBinding.rebuildTv.visibility = View.VISIBLE
                    contentBinding.finishTv.visibility = View.VISIBLE
                    contentBinding.rebuildTv.text = "重新整改"
                    contentBinding.finishTv.text = "正常关闭"
                }
            }
            "ZX07" -> {
                //待指派
                if (SPHelper.getSP().userName == detail.createUser) {
                    //问题的跟踪人：提交人
                    contentBinding.bottomLl.visibility = View.VISIBLE
                    // Only the creator of a problem awaiting assignment can cancel it or retry the
                    // assignment.
                    contentBinding.tvCancel.visibility = View.VISIBLE
                    contentBinding.tvRetry.visibility = View.VISIBLE
                    contentBinding.tvRecall.visibility = View.GONE
                    contentBinding.abnormalTv.visibility = View.GONE
                    contentBinding.rebuildTv.visibility = View.GONE
                    contentBinding.finishTv.visibility = View.GONE
                    return
                }
            }
        }
    }

    /**
     * 关闭
     *
     * @param detail PatrolProblemDetail
     * @param action 1 为关闭，其他为完成
     */
    private fun closeProblem(detail: PatrolProblemDetail, action: Int) {
        // 1 selects the close handler bound to abnormalTv. Any other value uses the finish handler
        // bound to finishTv.
        if (action == 1) {
            CloseClickHandler(detail, this)(contentBinding.abnormalTv)
        } else {
            FinishClickHandler(detail, this)(contentBinding.finishTv)
        }
    }

    /**
     * 重新整改
     *
     * @param detail PatrolProblemDetail
     */
    private fun reModifyProblem(detail: PatrolProblemDetail) {
        // Delegates to the handler, invoking it with rebuildTv as the view argument.
        ReModifyClickHandler(detail, this)(contentBinding.rebuildTv)
    }

    /**
     * 完成整改 / 正常关闭
     *
     * @param detail PatrolProblemDetail
     */
    private fun finishProblem(detail: PatrolProblemDetail) {
        // Uses the same finish handler as the non-1 branch of closeProblem.
        FinishClickHandler(detail, this)(contentBinding.finishTv)
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
     * Catching it lets super.unInit still run.
     */
    override fun unInit() {
        try {
            unregisterReceiver(mReceiver)
        } catch (ignored: Exception) {
        }
        super.unInit()
    }

    /**
     * Returns true only when the batch grants operation permission and neither the batch nor this
     * template is marked finished. For example, permission true, batch finish false and first
     * template score finish true gives false. Network errors are swallowed, so when offline with
     * no local batch row the result is false.
     */
    private suspend fun checkPermission(): Boolean {
        var batch = withContext(Dispatchers.IO) {
            val database = DatabaseProvider.getDatabase(baseContext)
            database.patrolBatchDao().getById(batchId)
        }

        var templateCompleteState = false
        if (AppUtils.isNetworkConnected(this)) {
            try {
                val response = DataManager.getInstance(this).getSpecialInspectionScores(batchId, templateId)
                if (response.code == "0000") {
                    val d = response.body
                    if (d != null && d.isNotEmpty()) {
                        // Only the first score entry's finish flag is used, and a null flag counts
                        // as not finished.
                        templateCompleteState = d[0].finish ?: false
                    }
                }
            } catch (e: Exception) {
            }
        }
        // The server batch detail is consulted only when the local row is missing and the network
        // is up.
        if (batch == null) {
            if (AppUtils.isNetworkConnected(this)) {
                try {
                    val response = DataManager.getInstance(this).getSpecialInspectionDetail(batchId)
                    batch = response.body
                } catch (e: Exception) {
                }
            }
        }
        val hasPermission = batch?.hasOperationPermission() ?: false
        val batchCompleteState = batch?.finish ?: false
        return !batchCompleteState && !templateCompleteState && hasPermission
    }

    /**
     * Any broadcast delivered here rebuilds the template section and its score. The problem block
     * is not reloaded.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            fetchTemplateDetail()
        }
    }

    /**
     * Returns a new binding inflated from this activity's layoutInflater.
     */
    override fun getContentViewBinding(): PatrolTemplateMeasureDetailBinding {
        return PatrolTemplateMeasureDetailBinding.inflate(layoutInflater)
    }

    companion object {

        /**
         * Opens the screen for a result, with request code 1000 by default. A non-empty batchId
         * here makes init skip the local id lookup.
         */
        @JvmStatic
        fun startForResult(
            context: Activity, batchId: String,
            templateId: String, checkItemId: String,
            problemId: String? = null,
            problemKeyId: Int? = null,
            requestCode: Int = 1000
        ) {
            val intent = Intent(context, PatrolTemplateMeasureDetailActivity::class.java)
            intent.putExtra("batchId", batchId)
            intent.putExtra("templateId", templateId)
            intent.putExtra("checkItemId", checkItemId)
            intent.putExtra("problemId", problemId)
            intent.putExtra("problemKeyId", problemKeyId)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * Opens the screen with only a problem id and does not wait for a result. fetchInitData
         * supplies the other ids from the local record.
         */
        @JvmStatic
        fun start(context: Context, problemId: String) {
            val intent = Intent(context, PatrolTemplateMeasureDetailActivity::class.java)
            intent.putExtra("problemId", problemId)
            context.startActivity(intent)
        }
    }
}
