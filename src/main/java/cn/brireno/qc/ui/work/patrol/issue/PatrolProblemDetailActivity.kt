/*
 * Shows one patrol problem, either from a local draft row or through the server-backed path, and
 * lets the assigned user reassign it from the bottom bar. init reads the intent extras. When
 * batchId is empty it first fills the ids from the cached detail row. loadProblem then picks the
 * draft path when problemKeyId is positive and the server path otherwise. showDetail and
 * fetchProblemFromDraft both write into the same contentBinding views. onActivityResult sends a
 * picked user into reDispatch, which saves the reassignment locally when offline and posts it to
 * the server when online.
 */
package cn.brireno.qc.ui.work.patrol.issue

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analysis.DatabaseProvider
import app.binding.ActivityPatrolProblemDetailBinding
import app.data.DataManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.base.PhotoAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.check.CheckAction
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.patrol.PatrolModifyBean
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import com.brireno.librarydb.bean.patrol.PatrolProblemDraft
import com.brireno.librarydb.bean.patrol.PatrolProblemLog
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds the ids of the problem being shown. They are set once in init and possibly overwritten by
 * fetchInitData, then read by the load, reDispatch and refresh paths.
 */
class PatrolProblemDetailActivity : BaseActivityV2<ActivityPatrolProblemDetailBinding>() {
    companion object {
        /**
         * Starts this screen for a result with the ids as extras. Callers pass problemId for a
         * server problem or problemKeyId for a local draft row. The result code is delivered to
         * the caller's onActivityResult.
         */
        @JvmStatic
        fun launch(
            context: Activity, batchId: String, templateId: String,
            checkItemId: String,
            problemId: String? = null, problemKeyId: Int? = null,
            requestCode: Int = 1000
        ) {
            val intent = Intent(context, PatrolProblemDetailActivity::class.java)
            intent.putExtra("batchId", batchId)
            intent.putExtra("templateId", templateId)
            intent.putExtra("checkItemId", checkItemId)
            // A null problemId or problemKeyId is still put as an extra, and init reads it back as
            // "" or 0.
            intent.putExtra("problemId", problemId)
            intent.putExtra("problemKeyId", problemKeyId)
            context.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var batchId: String
    private lateinit var templateId: String
    private lateinit var checkItemId: String
    /**
     * Not private, so code outside the class can read or reassign it. It is "" when the problem
     * exists only as a draft.
     */
    lateinit var problemId: String
    /**
     * Zero means no draft key; the draft path is taken only when this is greater than zero.
     */
    private var problemKeyId: Int = 0

    override fun getContentViewBinding(): ActivityPatrolProblemDetailBinding =
        ActivityPatrolProblemDetailBinding.inflate(layoutInflater)

    /**
     * Every string id defaults to "" when the extra is absent, so later code checks for emptiness
     * instead of null.
     */
    override fun init() {
        batchId = intent.getStringExtra("batchId") ?: ""
        templateId = intent.getStringExtra("templateId") ?: ""
        checkItemId = intent.getStringExtra("checkItemId") ?: ""
        problemId = intent.getStringExtra("problemId") ?: ""
        problemKeyId = intent.getIntExtra("problemKeyId", 0)
        setToolbarTitle("问题详情")
        // An empty batchId means the caller did not know the batch. The ids are first looked up
        // from the local detail row, and loadProblem runs after that lookup.
        if (batchId.isEmpty()) {
            fetchInitData()
        } else {
            loadProblem()
        }
    }

    /**
     * Looks up the cached detail for the current user and problemId on the IO dispatcher, then
     * copies its batchId, templateId and ckItemId back on the calling context. The owner key is
     * userId, or "" when the preference is unset.
     */
    private fun fetchInitData() {
        launch {
            val detail = withContext(Dispatchers.IO) {
                DatabaseProvider
                    .getDatabase(baseContext).patrolProblemDetailDao()
                    .getByOwnerAndId(SPHelper.getSP().userId ?: "", problemId)
            }
            // When no row matches, the three ids stay "", but loadProblem still runs because it
            // only needs problemId or problemKeyId.
            detail?.let {
                batchId = it.batchId
                templateId = it.templateId
                checkItemId = it.ckItemId ?: ""
            }
            loadProblem()
        }
    }

    /**
     * Fills the screen from a server-side detail. It sets the header and people block, binds the
     * three action buttons, and chooses the bottom bar from status and current user. It relabels
     * the status and rebuilds the log list. It finally runs bottomBarVisibilityCoroutine in a
     * coroutine, after all views are set.
     */
    internal fun showDetail(detail: PatrolProblemDetail) {
        with(contentBinding) {
            statusTv.text = detail.getStatusLabel()
            checkItemTv.text = detail.ckItemName
            checkAreaTv.text = detail.title
            levelTv.text = detail.getLevelName()
            try {
                // The deadline is epoch milliseconds stored as a string. A null or non-numeric
                // expireTime makes toLong throw NumberFormatException, which shows "--" instead.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val dateStr = sdf.format(Date((detail.expireTime ?: "").toLong()))
                modifyDateTv.text = dateStr
            } catch (e: Exception) {
                modifyDateTv.text = "--"
            }
            // Without a processor the whole people block is hidden. With one, each missing
            // sub-field falls back to "--".
            if (null == detail.processor) {
                modifyLt.visibility = View.GONE
            } else {
                modifyLt.visibility = View.VISIBLE
                modifyPeopleTv.text = detail.processor?.name ?: "--"
                modifyCompanyTv.text =
                    if (detail.providerName.isNullOrEmpty()) "--" else detail.providerName
                checkPeopleTv.text = detail.reProcessor?.name ?: "--"
                // Joins the copy users' names with commas and no trailing comma. For example,
                // names A, B and C give "A,B,C"; a null or empty list leaves the builder empty,
                // which shows "--".
                val sb = StringBuilder()
                detail.copyProcessors?.forEachIndexed { index, checkUser ->
                    sb.append(checkUser.name)
                    if (index != detail.copyProcessors?.size?.minus(1)) {
                        sb.append(",")
                    }
                }
                copyPersonTv.text = if (sb.isEmpty()) "--" else sb.toString()
            }

            // Each handler captures this detail object, so the buttons act on the detail passed in
            // this call. Calling showDetail again rebinds them to the new detail.
            abnormalTv.setOnClickListenerWithTrigger(block = CloseProblemClick(detail, this@PatrolProblemDetailActivity))

            rebuildTv.setOnClickListenerWithTrigger(block = ReassignClick(detail, this@PatrolProblemDetailActivity))

            finishTv.setOnClickListenerWithTrigger(block = ModifyOrFinishClick(detail, this@PatrolProblemDetailActivity))

            // The bottom bar appears only for the user who must act. ZX02 shows it to the
            // processor, hiding the close button and labelling the other two as second dispatch
            // and finish rectification. ZX03 shows it to the reProcessor with all three buttons.
            // Every other case hides it.
            if (detail.status == "ZX02" && detail.processor?.id == SPHelper.getSP().userId) {
                bottomLl.visibility = View.VISIBLE
                abnormalTv.visibility = View.GONE
                rebuildTv.text = "二次派单"
                finishTv.text = "完成整改"
            } else if (detail.status == "ZX03") {
                if (detail.reProcessor?.id == SPHelper.getSP().userId) {
                    bottomLl.visibility = View.VISIBLE
                    abnormalTv.visibility = View.VISIBLE
                    rebuildTv.text = "重新整改"
                    finishTv.text = "正常关闭"
                } else {
                    bottomLl.visibility = View.GONE
                }
            } else {
                bottomLl.visibility = View.GONE
            }

            // Overrides the label from getStatusLabel with fixed text, background and colour for
            // ZX01 to ZX08. Any other status keeps the getStatusLabel text and whatever styling
            // statusTv already had.
            when (detail.status) {
                "ZX01" -> {
                    statusTv.text = "已提交"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                    statusTv.setTextColor(Color.parseColor("#0D9869"))
                }

                "ZX02" -> {
                    statusTv.text = "待整改"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                    statusTv.setTextColor(Color.parseColor("#E74747"))
                }

                "ZX03" -> {
                    statusTv.text = "待复验"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f0e2)
                    statusTv.setTextColor(Color.parseColor("#D89243"))
                }

                "ZX04" -> {
                    statusTv.text = "重新整改"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
                    statusTv.setTextColor(Color.parseColor("#D79313"))
                }

                "ZX05" -> {
                    statusTv.text = "正常关闭"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                    statusTv.setTextColor(Color.parseColor("#0D9869"))
                }

                "ZX06" -> {
                    statusTv.text = "非正常关闭"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                    statusTv.setTextColor(Color.parseColor("#E74747"))
                }

                "ZX07" -> {
                    statusTv.text = "待指派"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                    statusTv.setTextColor(Color.parseColor("#333333"))
                }

                "ZX08" -> {
                    statusTv.text = "已作废"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                    statusTv.setTextColor(Color.parseColor("#333333"))
                }
            }
            // Cleared first so repeated calls do not stack old log rows.
            logLt.removeAllViews()
            // Inflates one log row per entry, in list order. A null orderLogs leaves the list
            // empty.
            detail.orderLogs?.forEachIndexed { index, patrolProblemLog ->
                val view = LayoutInflater.from(this@PatrolProblemDetailActivity)
                    .inflate(R.layout.patrol_problem_log_item_layout, null, false)
                val personNameTv = view.findViewById<TextView>(R.id.personNameTv)
                val statusTv = view.findViewById<TextView>(R.id.statusTv)
                val dateTv = view.findViewById<TextView>(R.id.dateTv)
                val contentTv = view.findViewById<TextView>(R.id.contentTv)
                val photoRv = view.findViewById<RecyclerView>(R.id.photoRv)
                val topLine = view.findViewById<View>(R.id.topLine)
                val bottomLine = view.findViewById<View>(R.id.bottomLine)

                personNameTv.text = patrolProblemLog.operatorName
                statusTv.text = patrolProblemLog.getType()
                dateTv.text = patrolProblemLog.createDate
                if (patrolProblemLog.content.isNullOrEmpty()) {
                    contentTv.visibility = View.GONE
                } else {
                    contentTv.visibility = View.VISIBLE
                    contentTv.text = patrolProblemLog.content
                }

                // The connector above a row is turned on for every row after the first; the first
                // row keeps its layout default.
                if (index != 0) {
                    topLine.visibility = View.VISIBLE
                }
                // In effect the last row always loses its bottom connector, and every other row
                // keeps the layout default. A single-entry list takes the else branch because its
                // only index is also the last.
                if (index != detail.orderLogs!!.size - 1) {
                    if (detail.orderLogs!!.size == 1) {
                        bottomLine.visibility = View.GONE
                    }
                } else {
                    bottomLine.visibility = View.GONE
                }

                // Photos go into a three-column grid. A row with no images hides the grid view.
                if (patrolProblemLog.getImages().isNotEmpty()) {
                    val adapter = PhotoAdapter(
                        this@PatrolProblemDetailActivity,
                        patrolProblemLog.getImages()
                    )
                    photoRv.layoutManager = GridLayoutManager(this@PatrolProblemDetailActivity, 3)
                    photoRv.adapter = adapter
                } else {
                    photoRv.visibility = View.GONE
                }

                logLt.addView(view)
            }
        }

        launch {
            bottomBarVisibilityCoroutine()
        }
    }

    /**
     * Does nothing when neither a draft key nor a problemId is known. Otherwise it reveals
     * problemLt and picks the draft path for a positive key. Example: key 5 loads draft row 5; key
     * 0 with problemId "p1" goes to fetchProblemDetail.
     */
    private fun loadProblem() {
        if (problemKeyId <= 0 && problemId.isEmpty()) return
        contentBinding.problemLt.visibility = View.VISIBLE
        problemKeyId.takeIf { it > 0 }?.let {
            fetchProblemFromDraft(it)
        } ?: run {
            fetchProblemDetail()
        }
    }

    /**
     * Needs a non-empty problemId. It is also the refresh path called from onActivityResult for
     * server problems.
     */
    private fun fetchProblemDetail() {
        if (problemId.isEmpty()) return
        launch {
            fetchProblemDetailCoroutine()
        }
    }

    /**
     * Builds the screen from a local detail row and its JSON draft. If the row is missing, it
     * returns before touching any view. It runs three try blocks in order: header and status, then
     * deadline, then people block and log. A failure in the first block stops everything, while
     * failures in the later two are swallowed.
     */
    private fun fetchProblemFromDraft(problemKey: Int) {
        launch {
            val detail = withContext(Dispatchers.IO) {
                DatabaseProvider
                    .getDatabase(baseContext).patrolProblemDetailDao()
                    .getByKeyId(problemKey)
            } ?: return@launch
            // Declared outside the try so that the later blocks can read what the first block
            // parsed.
            var problemDraft: PatrolProblemDraft? = null
            var modifyUser: CheckUser? = null
            var checkUser: CheckUser? = null
            var copyUsers: List<CheckUser>? = null
            try {
                with(contentBinding) {
                    // Unlike showDetail, this block does not change modifyLt visibility; the later
                    // ifPush check decides that.
                    statusTv.text = detail.getStatusLabel()
                    checkItemTv.text = detail.ckItemName
                    checkAreaTv.text = detail.title
                    levelTv.text = detail.getLevelName()
                    if (detail.processor != null) {
                        modifyPeopleTv.text = detail.processor?.name ?: "--"
                        modifyCompanyTv.text = detail.providerName ?: "--"
                        checkPeopleTv.text = detail.reProcessor?.name ?: "--"
                        val sb = StringBuilder()
                        detail.copyProcessors?.let { processors ->
                            processors.forEachIndexed { index, checkUser ->
                                sb.append(checkUser.name)
                                if (index != processors.size - 1) {
                                    sb.append(",")
                                }
                            }
                        }
                        copyPersonTv.text = if (sb.isEmpty()) "--" else sb.toString()
                    }

                    // Same mapping as showDetail plus DB1, which is labelled as pending submission
                    // for draft rows.
                    when (detail.status) {
                        "ZX01" -> {
                            statusTv.text = "已提交"
                            statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                            statusTv.setTextColor(Color.parseColor("#0D9869"))
                        }

                        "ZX02" -> {
                            statusTv.text = "待整改"
                            statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                            statusTv.setTextColor(Color.parseColor("#E74747"))
                        }

                        "ZX03" -> {
                            statusTv.text = "待复验"
                            statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f0e2)
                            statusTv.setTextColor(Color.parseColor("#D89243"))
                        }

                        "ZX04" -> {
                            statusTv.text = "重新整改"
                            statusTv.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
                            statusTv.setTextColor(Color.parseColor("#D79313"))
                        }

                        "ZX05" -> {
                            statusTv.text = "正常关闭"
                            statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                            statusTv.setTextColor(Color.parseColor("#0D9869"))
                        }

                        "ZX06" -> {
                            statusTv.text = "非正常关闭"
                            statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                            statusTv.setTextColor(Color.parseColor("#E74747"))
                        }

                        "ZX07" -> {
                            statusTv.text = "待指派"
                            statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                            statusTv.setTextColor(Color.parseColor("#333333"))
                        }

                        "ZX08" -> {
                            statusTv.text = "已作废"
                            statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                            statusTv.setTextColor(Color.parseColor("#333333"))
                        }

                        "DB1" -> {
                            statusTv.text = "待提交"
                            statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                            statusTv.setTextColor(Color.parseColor("#333333"))
                        }
                    }
                }
                // Parsed last in this block, so malformed draft JSON throws here and returns after
                // the header is already filled. problemDraft may be null, and every later read
                // goes through safe calls.
                problemDraft =
                    Gson().fromJson(detail.problemDraft, PatrolProblemDraft::class.java)
                modifyUser = problemDraft?.modifyUser
                checkUser = problemDraft?.checkedUser
                copyUsers = problemDraft?.copyUsers
            } catch (e: Exception) {
                return@launch
            }

            try {
                // A missing writeOffDays counts as "0". A non-numeric value throws
                // NumberFormatException, which the empty catch swallows, leaving modifyDateTv
                // unchanged.
                val day = (problemDraft?.writeOffDays ?: "0").toInt()
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                // Adds the write-off days to updateDate in milliseconds. For example, writeOffDays
                // "3" adds 3 × 86,400,000 = 259,200,000 ms.
                val time = detail.updateDate + (day * 24L * 60 * 60 * 1000)
                contentBinding.modifyDateTv.text = sdf.format(Date(time))
            } catch (e: Exception) {

            }
            try {
                with(contentBinding) {
                    checkItemTv.text = detail.ckItemName
                    checkAreaTv.text = detail.title
                    // In this path the people block comes from the draft, not from the detail.
                    // This overwrites anything the first block wrote, and it is hidden unless
                    // ifPush is true.
                    if (problemDraft?.ifPush == true) {
                        modifyLt.visibility = View.VISIBLE
                        modifyPeopleTv.text = modifyUser?.name ?: "--"
                        modifyCompanyTv.text = modifyUser?.companyName ?: "--"
                        checkPeopleTv.text = checkUser?.name ?: "--"
                        val sb = StringBuilder()
                        copyUsers?.let { users ->
                            users.forEachIndexed { index, checkUser ->
                                sb.append(checkUser.name)
                                if (index != users.size - 1) {
                                    sb.append(",")
                                }
                            }
                        }
                        copyPersonTv.text = if (sb.isEmpty()) "--" else sb.toString()
                    } else {
                        modifyLt.visibility = View.GONE
                    }
                }
                // Builds a single log row from the draft when it has content or images. With
                // neither, no row is added. Rows are appended without clearing logLt first.
                if (!problemDraft?.content.isNullOrEmpty() || !problemDraft?.images.isNullOrEmpty()) {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    // Joins the image paths with commas, so ["a.jpg","b.jpg"] becomes
                    // "a.jpg,b.jpg". The resulting string is passed as an argument to
                    // PatrolProblemLog.
                    val sb = StringBuffer()
                    problemDraft?.images?.let { images ->
                        images.forEachIndexed { index, string ->
                            sb.append(string)
                            if (index != images.size - 1) {
                                sb.append(",")
                            }
                        }
                    }
                    // PatrolProblemLog is built positionally, so this argument order must match
                    // its constructor. The date comes from updateDate and the type argument is
                    // "01".
                    val list = listOf(
                        PatrolProblemLog(
                            sdf.format(Date(detail.updateDate)),
                            sb.toString(),
                            problemDraft?.content,
                            "",
                            detail.createUser,
                            detail.createUser,
                            detail.creator,
                            "",
                            "01"
                        )
                    )
                    // The list always holds exactly one row. Index 0 leaves the top connector at
                    // its default, and index 0 is also the last, so the bottom connector is
                    // hidden.
                    list.forEachIndexed { index, patrolProblemLog ->
                        val view = LayoutInflater.from(this@PatrolProblemDetailActivity)
                            .inflate(
                                R.layout.patrol_problem_log_item_layout,
                                null,
                                false
                            )
                        val personNameTv = view.findViewById<TextView>(R.id.personNameTv)
                        val statusTv = view.findViewById<TextView>(R.id.statusTv)
                        val dateTv = view.findViewById<TextView>(R.id.dateTv)
                        val contentTv = view.findViewById<TextView>(R.id.contentTv)
                        val photoRv = view.findViewById<RecyclerView>(R.id.photoRv)
                        val topLine = view.findViewById<View>(R.id.topLine)
                        val bottomLine = view.findViewById<View>(R.id.bottomLine)

                        personNameTv.text = patrolProblemLog.operatorName
                        statusTv.text = patrolProblemLog.getType()
                        dateTv.text = patrolProblemLog.createDate
                        if (patrolProblemLog.content.isNullOrEmpty()) {
                            contentTv.visibility = View.GONE
                        } else {
                            contentTv.visibility = View.VISIBLE
                            contentTv.text = patrolProblemLog.content
                        }

                        if (index != 0) {
                            topLine.visibility = View.VISIBLE
                        }
                        if (index == list.size - 1) {
                            bottomLine.visibility = View.GONE
                        } else if (list.size == 1) {
                            bottomLine.visibility = View.GONE
                        }

                        if (patrolProblemLog.getImages().isNotEmpty()) {
                            val adapter = PhotoAdapter(
                                this@PatrolProblemDetailActivity,
                                patrolProblemLog.getImages()
                            )
                            photoRv.layoutManager =
                                GridLayoutManager(this@PatrolProblemDetailActivity, 3)
                            photoRv.adapter = adapter
                        } else {
                            photoRv.visibility = View.GONE
                        }

                        contentBinding.logLt.addView(view)
                    }
                }
            } catch (e: Exception) {

            }

        }
    }

    /**
     * Reassigns the problem to the picked user. It has two paths chosen by network state, and each
     * shows a loading dialog and dismisses it on success or exception.
     */
    private fun reDispatch(checkUser: CheckUser) {
        // Offline path: it writes a PatrolModifyBean with type 2 through checkItemDao instead of
        // calling the server. The screen stays open, and the bottom bar is hidden so the action
        // cannot be repeated from this view.
        if (!AppUtils.isNetworkConnected(this)) {
            launch {
                try {
                    showLoadingDialog()
                    // Builds a new CheckUser from only these five fields of the picked user.
                    val user = CheckUser(
                        checkUser.id,
                        checkUser.name,
                        checkUser.userCode,
                        checkUser.companyGuid,
                        checkUser.companyName
                    )
                    // content takes the text currently shown in checkAreaTv, which is the problem
                    // title set by either load path.
                    val item = PatrolModifyBean(
                        null,
                        content = contentBinding.checkAreaTv.text.toString(),
                        stageCode = SPHelper.getSP().currentStageCode ?: "",
                        problemId = problemId,
                        userId = SPHelper.getSP().userId ?: "",
                        batchId = batchId,
                        peopleBean = user,
                        type = 2
                    )
                    withContext(Dispatchers.IO) {
                        DatabaseProvider
                            .getDatabase(baseContext).checkItemDao()
                            .insert(item)
                    }
                    toast("处理成功")
                    contentBinding.bottomLl.visibility = View.GONE
                    // The result is set, but the activity is not finished here, so the caller sees
                    // RESULT_OK only when the user leaves.
                    setResult(Activity.RESULT_OK)
                    dismissLoadingDialog()
                } catch (e: Exception) {
                    dismissLoadingDialog()
                }
            }
            return
        }
        // Online path: it posts the new processor and provider as JSON, then deletes the cached
        // detail row for this problem and user, then closes with RESULT_OK.
        launch {
            try {
                showLoadingDialog()
                val requestBody = JsonObject().run {
                    addProperty("id", problemId)
                    addProperty("processorId", checkUser.id)
                    addProperty("processorName", checkUser.name)
                    addProperty("processorCode", checkUser.userCode)
                    addProperty("providerGuid", checkUser.companyGuid)
                    addProperty("providerName", checkUser.companyName)
                    toString().toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                }
                val result =
                    DataManager.getInstance(this@PatrolProblemDetailActivity)
                        .reDispatchSpecialInspection(requestBody)
                // Any code other than "0000" shows the server message and stops before the local
                // row is deleted or a result is set.
                if (result.code != "0000") {
                    toast(result.message)
                    dismissLoadingDialog()
                    return@launch
                }
                // The cached row is removed only after the server accepts the change.
                withContext(Dispatchers.IO) {
                    DatabaseProvider
                        .getDatabase(baseContext).patrolProblemDetailDao()
                        .deleteByIdAndOwner(problemId, SPHelper.getSP().userId ?: "")
                }
                toast("处理成功")
                setResult(Activity.RESULT_OK)
                // The activity finishes before the dialog is dismissed; the dismiss call is still
                // reached in the same coroutine.
                finish()
                dismissLoadingDialog()
            } catch (e: Exception) {
                dismissLoadingDialog()
                // A cancelled coroutine, for example when the screen is torn down, only dismisses
                // the dialog without the failure toast.
                if (e !is CancellationException) toast("处理失败")
            }
        }
    }

    /**
     * Only RESULT_OK is handled. Request code 200 must carry a CheckUser parcelable under "user",
     * and a missing extra does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 200) {
                data?.getParcelableExtra<CheckUser>("user")?.let { checkUser ->
                    reDispatch(checkUser)
                }
            } else if (requestCode == CheckAction.MODIFY.ordinal || requestCode == CheckAction.CLOSE.ordinal || requestCode == CheckAction.RE_MODIFY.ordinal
                || requestCode == CheckAction.FINISH.ordinal
            ) {
                // After a modify, close, re-modify or finish screen returns, only server problems
                // are refetched; draft-backed problems with a non-zero key are not reloaded.
                if (problemKeyId == 0) {
                    fetchProblemDetail()
                }
            }
        }
    }
}
