/*
 * Shows one process-inspection problem, loaded either from a locally stored problem row by integer
 * key or by string id through fetchProblemDetail. init and onNewIntent copy the two intent extras
 * into problemId and problemKeyId before calling loadProblem, and loadProblem uses them to pick
 * the source. confirmData renders a ProcessProblemDetail: it fills the fields, wires the action
 * buttons, decides from status and the signed-in user whether the bottom bar shows, builds the
 * progress log and caches section names. Child screens report back through onActivityResult, where
 * a chosen CheckUser leads to reDispatch, which posts online or queues a ProcessModifyBean
 * offline.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.brireno.librarydb.bean.patrol.PatrolProblemDraft
import com.brireno.librarydb.bean.patrol.PatrolProblemLog
import com.brireno.librarydb.bean.process.ProcessModifyBean
import com.brireno.librarydb.bean.process.ProcessProblemDetail
import process.dao.ProcessModifyDao
import app.data.DataManager
import app.binding.ProcessProblemDetailBinding
import java.text.SimpleDateFormat
import java.util.Date
import com.google.gson.Gson
import org.json.JSONObject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class ProcessProblemDetailActivity : BaseActivityV2<ProcessProblemDetailBinding>() {

    /**
     * Set from the "problemId" extra in init and onNewIntent, with a missing extra becoming an
     * empty string. Being internal, it can also be read by classes elsewhere in the module.
     */
    internal lateinit var problemId: String
    /**
     * Local row key of a stored problem. A value of 0 means no key, so loadProblem falls back to
     * problemId.
     */
    private var problemKeyId: Int = 0

    companion object {
        @JvmStatic
        fun start(
            context: Activity,
            problemId: String? = null,
            problemKeyId: Int? = null,
            requestCode: Int = 1000
        ) {
            // A null problemId or problemKeyId is still put as an extra. On the receiving side it
            // reads back as "" through orEmpty or as 0 through the getIntExtra default.
            val intent = Intent(context, ProcessProblemDetailActivity::class.java)
                .putExtra("problemId", problemId)
                .putExtra("problemKeyId", problemKeyId)
            // The screen is opened for a result, so the caller's onActivityResult sees
            // requestCode, which defaults to 1000.
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun getContentViewBinding(): ProcessProblemDetailBinding {
        return ProcessProblemDetailBinding.inflate(layoutInflater)
    }

    override fun init() {
        problemId = intent.getStringExtra("problemId").orEmpty()
        // A missing extra gives 0, which loadProblem treats as "no local key".
        problemKeyId = intent.getIntExtra("problemKeyId", 0)
        setToolbarTitle("详情")
        // 加载问题
        loadProblem()
    }

    @SuppressLint("InflateParams", "SetTextI18n", "SimpleDateFormat")
    private fun loadProblem() {
        // The local key wins over the id. For example, key 5 with id "abc" reads the stored row 5.
        // When there is neither a key nor an id, nothing loads and problemLt keeps its layout
        // visibility.
        if (problemKeyId > 0 || problemId.isNotEmpty()) {
            contentBinding.problemLt.isVisible = true
            if (problemKeyId > 0) fetchProblemFromDraft(problemKeyId)
            else
                fetchProblemById()
        }
    }

    private fun fetchProblemById() {
        // Guards against the empty id that init or onNewIntent store when the extra is absent.
        if (problemId.isEmpty()) return
        launch {
            try {
                // Any exception is caught and dropped. That lets the dismiss call below always run
                // after the loading dialog was shown.
                showLoadingDialog()
                // The stored copy first, then the server's, which is also stored.
                fetchProblemDetail()
            } catch (e: Exception) {
            }
            dismissLoadingDialog()
        }
    }

    private fun fetchProblemFromDraft(problemKeyId: Int) {
        launch {
            // The database read runs on the IO dispatcher. A null row ends the coroutine with the
            // screen left as the layout defines it.
            val problem = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@ProcessProblemDetailActivity)
                    .processProblemDao()
                    .findProblemById(problemKeyId)
            } ?: return@launch
            try {
                contentBinding.apply {
                    statusTv.text = problem.statusLabel
                    checkItemTv.text = problem.checkPathName
                    checkAreaTv.text = problem.partName
                    levelTv.text = problem.levelName
                    // These three values are shown first from the row and are then overwritten
                    // below by the names inside the parsed draft JSON.
                    modifyPeopleTv.text = problem.rectifyRealName ?: "--"
                    modifyCompanyTv.text = problem.rectifyCompanyName ?: "--"
                    checkPeopleTv.text = problem.reviewRealName ?: "--"
                }
                // Runs after statusLabel is assigned, so for known codes the text is replaced by
                // the label from updateStatusLabel.
                updateStatusLabel(problem.status)
                // The draft is stored as a JSON string on the row. Gson returns null for a null
                // string, which is why every later access uses the safe-call operator.
                val patrolProblemDraft = Gson().fromJson(
                    problem.problemDraft,
                    PatrolProblemDraft::class.java
                )
                val islJson1 = patrolProblemDraft?.modifyUser
                val isJson2 = patrolProblemDraft?.checkedUser
                try {
                    // The deadline is updateDate plus writeOffDays whole days. A missing value
                    // counts as "0" and yields updateDate itself. A non-numeric value throws in
                    // toInt, and modifyDateTv then keeps its old text.
                    val time = patrolProblemDraft?.writeOffDays ?: "0"
                    val writeOffDays = time.toInt()
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    // The 24L makes the product a Long. For example, 30 days gives 2,592,000,000
                    // ms, which is above Int's 2,147,483,647, and 3 days adds 259,200,000 ms.
                    val millis = writeOffDays * 24L * 60 * 60 * 1000
                    val date =
                        simpleDateFormat.format(Date(problem.updateDate + millis))
                    contentBinding.modifyDateTv.text = date
                } catch (ignore: Exception) {
                }
                try {
                    contentBinding.apply {
                        modifyLt.isVisible = true
                        modifyPeopleTv.text = islJson1?.name ?: "--"
                        modifyCompanyTv.text = islJson1?.companyName ?: "--"
                        checkPeopleTv.text = isJson2?.name ?: "--"
                        // Clears any earlier log entries so a reload does not stack duplicates.
                        // The early return below therefore leaves the log empty.
                        logLayout.removeAllViews()
                    }
                    val content = patrolProblemDraft?.content
                    val images = patrolProblemDraft?.images
                    if (content.isNullOrEmpty() && images.isNullOrEmpty()) {
                        return@launch
                    }
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    // DateFormat.format(Object) accepts a Number and treats it as epoch
                    // milliseconds.
                    val dateMSG = simpleDateFormat.format(problem.updateDate)
                    val imagesTemp = StringBuffer()
                    // Joins the image paths with commas, so ["a","b","c"] becomes "a,b,c". A null
                    // list leaves an empty string.
                    images?.forEachIndexed { index, _ ->
                        imagesTemp.append(images[index])
                        if (index != images.size - 1) {
                            imagesTemp.append(",")
                        }
                    }
                    // A draft has no server history, so a single "created" entry is built here,
                    // with createUser as the operator and the comma-joined images.
                    val datas = listOf(
                        PatrolProblemLog(
                            dateMSG,
                            imagesTemp.toString(),
                            content,
                            "",
                            problem.createUser,
                            problem.createUser,
                            "",
                            "",
                            "01"
                        )
                    )

                    datas.forEachIndexed { index, patrolProblemLog ->
                        val patrolProblemLogItemView = LayoutInflater.from(this@ProcessProblemDetailActivity)
                            .inflate(R.layout.patrol_problem_log_item_layout, null, false)
                        val personNameTv =
                            patrolProblemLogItemView.findViewById<TextView>(R.id.personNameTv)
                        val statusTv = patrolProblemLogItemView.findViewById<TextView>(R.id.statusTv)
                        val dateTv = patrolProblemLogItemView.findViewById<TextView>(R.id.dateTv)
                        val contentTv =
                            patrolProblemLogItemView.findViewById<TextView>(R.id.contentTv)
                        val photoRv = patrolProblemLogItemView.findViewById<RecyclerView>(R.id.photoRv)
                        val topLine = patrolProblemLogItemView.findViewById<View>(R.id.topLine)
                        val bottomLine = patrolProblemLogItemView.findViewById<View>(R.id.bottomLine)

                        personNameTv.text = patrolProblemLog.operatorName
                        statusTv.text = "创建问题"
                        dateTv.text = patrolProblemLog.createDate
                        if (patrolProblemLog.content.isNullOrEmpty()) {
                            contentTv.isGone = true
                        } else {
                            contentTv.isVisible = true
                            contentTv.text = patrolProblemLog.content
                        }
                        // The connector line above an entry shows for every entry except the
                        // first, which links the entries into a timeline.
                        if (index != 0) {
                            topLine.isVisible = true
                        }
                        // The last entry hides its lower connector. With one entry, index 0 is
                        // also the last, so the second test adds no further case.
                        if (index == datas.size - 1 || datas.size == 1) {
                            bottomLine.isGone = true
                        }
                        val showImages = patrolProblemLog.getImages()
                        if (showImages.isNotEmpty()) {
                            val adapter = PhotoAdapter(
                                this@ProcessProblemDetailActivity,
                                showImages
                            )
                            // Photos are laid out three per row. An entry without images collapses
                            // its RecyclerView entirely.
                            val gridLayoutManager = GridLayoutManager(
                                this@ProcessProblemDetailActivity, 3
                            )
                            photoRv.layoutManager = gridLayoutManager
                            photoRv.adapter = adapter
                        } else {
                            photoRv.isGone = true
                        }

                        contentBinding.logLayout.addView(patrolProblemLogItemView)

                    }

                } catch (ignore: Exception) {
                }

            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Maps a status code to the text, background drawable and text color of statusTv. An
     * unrecognised code leaves the label unchanged, so in the draft path statusLabel stays
     * visible.
     */
    private fun updateStatusLabel(statusCode: String) {
        when (statusCode) {
            // 待处理
            "GXYSP01" -> {
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                contentBinding.statusTv.text = "待整改"
                contentBinding.statusTv.setTextColor(Color.parseColor("#E74747"))
            }
            "GXYSP02" -> {
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
                contentBinding.statusTv.text = "重新整改"
                contentBinding.statusTv.setTextColor(Color.parseColor("#D79313"))
            }
            "GXYSP03" -> {
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f0e2)
                contentBinding.statusTv.text = "待复验"
                contentBinding.statusTv.setTextColor(Color.parseColor("#D89243"))
            }

            "GXYSP04" -> {
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                contentBinding.statusTv.text = "非正常关闭"
                contentBinding.statusTv.setTextColor(Color.parseColor("#E74747"))
            }

            "GXYSP05" -> {
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                contentBinding.statusTv.text = "正常关闭"
                contentBinding.statusTv.setTextColor(Color.parseColor("#0D9869"))
            }

            "DB1" -> {
                contentBinding.statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                contentBinding.statusTv.text = "待提交"
                contentBinding.statusTv.setTextColor(Color.parseColor("#333333"))
            }
            else -> {
            }
        }
    }

    @SuppressLint("SetTextI18n", "InflateParams", "SimpleDateFormat")
    internal suspend fun confirmData(result: ProcessProblemDetail) {
        updateStatusLabel(result.status)
        contentBinding.apply {
            checkItemTv.text = result.checkPathName
            checkAreaTv.text = result.partName
            levelTv.text = result.levelName
            modifyDateTv.text = result.deadline ?: "--"
            modifyPeopleTv.text = result.rectifyRealName ?: "--"
            modifyCompanyTv.text =
                if (result.rectifyCompanyName.isNullOrEmpty()) "--" else result.rectifyCompanyName ?: "--"
            checkPeopleTv.text = result.reviewRealName ?: "--"
        }
        // 判断坐标不为空
        if (result.pointX != null) {
            contentBinding.apply {
                pointLt.isVisible = true
                imagePointText.setOnClickListenerWithTrigger(action = ShowCheckImageAction(result,this@ProcessProblemDetailActivity))
            }
        }
        // 按钮点击事件
        contentBinding.apply {
            // 异常关闭
            abnormalTv.setOnClickListenerWithTrigger {
                // Opens the handling screen in CLOSE mode with the current area text. When it
                // returns RESULT_OK with a code other than 200, onActivityResult reloads the
                // problem.
                ProcessHandleProblemActivity.start(
                    this@ProcessProblemDetailActivity,
                    problemId = problemId,
                    checkItemName = contentBinding.checkAreaTv.text.toString(),
                    type = CheckAction.CLOSE
                )
            }
            // 二次派单/重新整改
            rebuildTv.setOnClickListenerWithTrigger(action = ProblemActionClickListener(result,this@ProcessProblemDetailActivity,result))
            // 完成整改/正常关闭
            finishTv.setOnClickListenerWithTrigger(action = ProblemFinishClickListener(result,this@ProcessProblemDetailActivity))
        }
        // 底部按钮布局
        // 责任人 待整改，重新整改
        if ((result.status == "GXYSP01" || result.status == "GXYSP02") && result.rectifyUserId == SPHelper.getSP().userId) {
            contentBinding.bottomLl.isVisible = true
            contentBinding.abnormalTv.isVisible = false
            contentBinding.rebuildTv.text = "二次派单"
            contentBinding.finishTv.text = "完成整改"
        } else if (result.status == "GXYSP03" && result.reviewUserId == SPHelper.getSP().userId) {
            contentBinding.bottomLl.isVisible = true
            contentBinding.abnormalTv.isVisible = true
            contentBinding.rebuildTv.text = "重新整改"
            contentBinding.finishTv.text = "正常关闭"
        } else {
            contentBinding.bottomLl.isGone = true
        }
        // Removes entries from any earlier render, because this method runs again each time the
        // problem is reloaded.
        contentBinding.logLayout.removeAllViews()
        result.issueProgress?.let { patrolProblemLogList ->
            patrolProblemLogList.forEachIndexed { index, patrolProblemLog ->
                val patrolProblemLogItemView = LayoutInflater.from(this@ProcessProblemDetailActivity)
                    .inflate(R.layout.patrol_problem_log_item_layout, null, false)
                val personNameTv =
                    patrolProblemLogItemView.findViewById<TextView>(R.id.personNameTv)
                val statusTv = patrolProblemLogItemView.findViewById<TextView>(R.id.statusTv)
                val dateTv = patrolProblemLogItemView.findViewById<TextView>(R.id.dateTv)
                val contentTv =
                    patrolProblemLogItemView.findViewById<TextView>(R.id.contentTv)
                val photoRv = patrolProblemLogItemView.findViewById<RecyclerView>(R.id.photoRv)
                val topLine = patrolProblemLogItemView.findViewById<View>(R.id.topLine)
                val bottomLine = patrolProblemLogItemView.findViewById<View>(R.id.bottomLine)

                personNameTv.text = patrolProblemLog.realName
                statusTv.text = patrolProblemLog.getType()
                dateTv.text = patrolProblemLog.submitTime
                if (patrolProblemLog.remark.isNullOrEmpty()) {
                    contentTv.isGone = true
                } else {
                    contentTv.isVisible = true
                    contentTv.text = patrolProblemLog.remark
                }
                if (index != 0) {
                    topLine.isVisible = true
                }
                // The empty branch does nothing. Only the last entry, and a single entry, hide the
                // lower connector.
                if (index != patrolProblemLogList.size - 1) {
                } else {
                    bottomLine.isGone = true
                }
                if (patrolProblemLogList.size == 1) {
                    bottomLine.isGone = true
                }
                val showImages = patrolProblemLog.getImages()
                if (showImages.isNotEmpty()) {
                    val adapter = PhotoAdapter(
                        this@ProcessProblemDetailActivity,
                        showImages
                    )
                    val gridLayoutManager = GridLayoutManager(
                        this@ProcessProblemDetailActivity, 3
                    )
                    photoRv.layoutManager = gridLayoutManager
                    photoRv.adapter = adapter
                } else {
                    photoRv.isGone = true
                }

                contentBinding.logLayout.addView(patrolProblemLogItemView)

            }
        }
        // 不显示底部按钮
        val num = withContext(Dispatchers.IO) {
            confirmDataCount(this@ProcessProblemDetailActivity)
        }
        if(num > 0){
            contentBinding.bottomLl.isGone = true
        }
        // 查询部位名称
        result.sectionId?.let {
            // Looks up section names only when the problem has a sectionId.
            getSections(it)
        }
    }

    /**
     * 查询部位名称
     */
    private suspend fun getSections(sectionId: String) {
        // Without a network, or when the section is already stored, nothing is fetched. A section
        // list is therefore downloaded only while the section is unknown locally.
        if (!AppUtils.isNetworkConnected(this@ProcessProblemDetailActivity)) return
        try {
            // This DAO call runs on the coroutine's current dispatcher, not inside
            // withContext(Dispatchers.IO).
            val rec = DatabaseProvider.getInstance(this@ProcessProblemDetailActivity)
                .processSectionDao().findSection(sectionId)
            if (null != rec) return

            // With no current project, the stage code is an empty string and is still sent as the
            // query.
            val stageCode: String = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
            val response = DataManager.getInstance(this@ProcessProblemDetailActivity)
                .getProcessSectionList(stageCode)
            // Only a response code of "0000" leads to saving. Any other code, and any exception,
            // leaves the local tables untouched.
            if (response.code == "0000") {
                withContext(Dispatchers.IO) {
                    saveSections(stageCode, response)
                }
            }
        } catch (ignore: Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed child screens are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request code 200 carries the chosen CheckUser in the "user" extra. A missing
                // extra does nothing.
                200 -> {
                    val user: CheckUser? = data?.getParcelableExtra("user")
                    user?.let { reDispatch(it) }
                }
                else -> {
                    // Any other OK result reloads by id. When the screen was opened by local key
                    // with an empty id, fetchProblemById returns at once.
                    fetchProblemById()
                }
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun reDispatch(user: CheckUser) {
        // 提交二次派单
        val map = JSONObject()
        // The body names the problem, the submitting user and company, the newly assigned
        // rectifier and the submit time. The same JSON is sent online or stored for later.
        map.put("id", problemId)
        map.put("status", 1)
        map.put("userId", SPHelper.getSP().userId.orEmpty())
        map.put("realName", UserUtils.mUserInfo?.userJob?.name.orEmpty())
        // A null current supplier puts null values for these keys.
        map.put("companyGuid", UserUtils.getCurrentSupplier()?.id)
        map.put("companyName", UserUtils.getCurrentSupplier()?.name)
        // 被指派人
        map.put("rectifyUserId", user.id)
        map.put("rectifyRealName", user.name)
        map.put("rectifyCompanyGuid", user.companyGuid)
        map.put("rectifyCompanyName", user.companyName)
        // 时间
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        map.put("submitTime", simpleDateFormat.format(Date(System.currentTimeMillis())))
        // 有网
        if (AppUtils.isNetworkConnected(this)) {
            launch {
                try {
                    showLoadingDialog()
                    // Sends the JSON as a UTF-8 JSON body through DataManager's
                    // rectifyProcessIssue.
                    val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), map.toString())
                    val response = DataManager.getInstance(this@ProcessProblemDetailActivity)
                        .rectifyProcessIssue(body)
                    // On "0000" the locally stored copies for this id are removed before the
                    // screen finishes with RESULT_OK. Any other code shows the server message and
                    // keeps the screen open.
                    if (response.code == "0000") {
                        withContext(Dispatchers.IO) {
                            val userId: String = SPHelper.getSP().userId.orEmpty()
                            // 最后的处理，先删除草稿
                            DatabaseProvider.getInstance(this@ProcessProblemDetailActivity)
                                .processProblemDao().deleteProblemsByPile(problemId)
                        }
                        toast("处理成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }else{
                        toast(response.message)
                    }
                } catch (e: Exception) {
                    // A CancellationException ends the coroutine quietly. It is raised when the
                    // launched job is cancelled, and only other failures show the error toast.
                    if (e !is CancellationException) toast("处理失败")
                }
                dismissLoadingDialog()
            }
        } else {
            launch {
                try {
                    showLoadingDialog()
                    val userId: String = SPHelper.getSP().userId.orEmpty()
                    val stage: String = SPHelper.getSP().currentStageCode.orEmpty()
                    val json: String = map.toString()
                    val modify =
                        ProcessModifyBean(userId = userId, stageCode = stage, draftJson = json, id = problemId)
                    withContext(Dispatchers.IO) {
                        val modifyDao: ProcessModifyDao = DatabaseProvider.getInstance(this@ProcessProblemDetailActivity)
                            .processModifyDao()
                        // Deleting before inserting keeps at most one queued modification per
                        // problem id, so a second re-dispatch replaces the first.
                        modifyDao.deleteModifies(problemId)
                        modifyDao.insertModify(modify)
                    }
                    toast("处理成功")
                    // Offline, the screen stays open. It hides the bar to block a repeat and still
                    // reports RESULT_OK to the caller.
                    contentBinding.bottomLl.isGone = true
                    setResult(Activity.RESULT_OK)
                } catch (e: Exception) {
                }
                dismissLoadingDialog()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reuses this instance for a new problem. Both fields are overwritten, with a missing
        // extra giving "" or 0, so a stale key cannot take precedence over the new id.
        problemId = intent?.getStringExtra("problemId").orEmpty()
        problemKeyId = intent?.getIntExtra("problemKeyId", 0) ?: 0
        loadProblem()
    }
}
