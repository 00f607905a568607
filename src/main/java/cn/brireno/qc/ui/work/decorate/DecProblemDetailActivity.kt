/*
 * Shows one inspection problem, first from the local database and then refreshed from the server
 * when a network is available, and binds its fields, logs, photos and action buttons. init reads
 * the intent extras and calls getDetail at once, or, when type is 1, registers itself as
 * dataListener, calls checkProject and reloads in onOfflineDataOver. getDetail checks for a
 * pending modify record, binds the cached detail, then calls loadDetailFromNet, which replaces the
 * local rows and binds again. Action buttons open other screens. Their results arrive in
 * onActivityResult, which either re-dispatches to a chosen person or reloads from the server.
 */
package cn.brireno.qc.ui.work.decorate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import qc.adapter.QuestionLogAdapter
import app.data.DataManager
import cn.brireno.librarycommon.base.PhotoAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.WorkDetailBaseActivityV2
import cn.brireno.qc.ui.work.common.ChoosePersonActivity
import com.brireno.librarydb.bean.batches.TestPeopleBean
import com.brireno.librarydb.bean.check.ModifyBean
import com.brireno.librarydb.bean.check.QuestionBean
import com.brireno.librarydb.bean.check.QuestionDetail
import app.binding.ProblemDetailBinding
import analysis.DatabaseProvider
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import offline.OfflineDataCallback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.support.AppUtils2

/**
 * 问题详情页面
 */
class DecProblemDetailActivity : WorkDetailBaseActivityV2<ProblemDetailBinding>(), OfflineDataCallback {

    /**
     * Id of the shown question, 0 when the extra is missing. getDetail, loadDetailFromNet and
     * reDispatch all use it.
     */
    private var questionId = 0L
    /**
     * Stays -1 until bindDetail runs. loadDetailFromNet compares it with the server status to
     * decide whether to broadcast.
     */
    private var localStatus = -1
    /**
     * Category extra, passed on to the handling and person-choosing screens and stored in the
     * QuestionBean and ModifyBean rows.
     */
    private var category3 = ""
    /**
     * True while a modify record for this user and question is waiting to be sent. While it is
     * true, bindDetail attaches no button listeners and leaves the bottom bar's visibility
     * unchanged.
     */
    private var syncEnable = false//未同步至中心库

    companion object {
        /**
         * Starts the screen for a result with request code 100 when the context is an Activity,
         * otherwise with a plain start. The type, stageCode and syncEnable extras read in init are
         * not set here, so they take their defaults.
         */
        fun launch(context: Context, questionId: Long, category: String) {
            val intent = Intent(context, DecProblemDetailActivity::class.java)
            intent.putExtra("questionId", questionId)
            intent.putExtra("category", category)
            if (context is Activity) {
                context.startActivityForResult(intent, 100)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun getContentViewBinding(): ProblemDetailBinding {
        return ProblemDetailBinding.inflate(layoutInflater)
    }

    override fun init() {
        super.init()
        questionId = intent.getLongExtra("questionId", 0)
        category3 = intent.getStringExtra("category") ?: ""
        // getDetail overwrites this value from the database before bindDetail reads it.
        syncEnable = intent.getBooleanExtra("syncEnable", false)

        contentBinding.imageRv.isNestedScrollingEnabled = false
        contentBinding.logRv.isNestedScrollingEnabled = false

        // With type 1, loading waits for the OfflineDataCallback: onOfflineDataOver calls
        // getDetail after checkProject.
        if (intent.getIntExtra("type", 0) == 1) {
            val stageCode = intent.getStringExtra("stageCode") ?: ""
            val category3 = intent.getStringExtra("category") ?: ""
            this.dataListener = this
            checkProject(stageCode, category3)
        } else {
            L.i("questionId:" + questionId)
            getDetail(questionId)
        }

    }

    /**
     * Only RESULT_OK is handled. Code 100 matches the ChoosePersonActivity request made by the
     * rebuild button. Any other successful request code means the problem was handled, so the
     * screen reloads from the server.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                val people = data?.getParcelableExtra<TestPeopleBean>("people")
                people?.let {
                    reDispatch(it)
                }
            } else {
                // Clearing the flag and hiding the bar first lets the next bindDetail rebuild the
                // buttons from the fresh status.
                syncEnable = false
                contentBinding.bottomLl.visibility = View.GONE
                loadDetailFromNet()
            }

        }
    }

    /**
     * The loading dialog is dismissed here before the normal local-then-network load begins.
     */
    override fun onOfflineDataOver() {
        L.i("questionId:" + questionId)
        dismissLoadingDialog()
        getDetail(questionId)
    }

    /**
     * Database reads run on the IO dispatcher. Binding happens back on the launch context. Any
     * exception is only logged, and the screen keeps what it already shows.
     */
    private fun getDetail(id: Long) {
        launch {
            try {

                val modifyBean = withContext(Dispatchers.IO) {
                    val userName = SPHelper.getSP().userName ?: ""
                    DatabaseProvider.getInstance(this@DecProblemDetailActivity).modifyDao()
                            .getByUserAndQuestion(userName, id)
                }

                // This must be set before bindDetail runs, because bindDetail uses it to decide
                // whether the action buttons are wired.
                syncEnable = modifyBean != null

                val detail = withContext(Dispatchers.IO) {
                    DatabaseProvider.getInstance(this@DecProblemDetailActivity).questionDetailDao()
                            .getById(id)
                }

                // With no cached row nothing is bound, and the screen fills only if the network
                // load below succeeds.
                detail?.let {
                    bindDetail(detail)
                }

                if (AppUtils.isNetworkConnected(this@DecProblemDetailActivity)) {
                    loadDetailFromNet()
                }


            } catch (e: Exception) {
                L.i(e.toString())
            }
        }
    }

    private fun bindDetail(detail: QuestionDetail) {
        localStatus = detail.localStatus
        // The deadline is createTime plus writeOffDays whole days. The 24L keeps the product in
        // Long, so writeOffDays 7 adds 604,800,000 ms without Int overflow.
        val deadline = try {
            SimpleDateFormat("yyyy-MM-dd").format(Date(detail.createTime + detail.writeOffDays * 24L * 60 * 60 * 1000))
        } catch (e: Exception) {
            ""
        }

        val createTime = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(detail.createTime))
        } catch (e: Exception) {
            ""
        }

        contentBinding.creatorNameTv.text = detail.creator.toString()
        contentBinding.createDateTv.text = createTime
        contentBinding.modifyDayTv.text = deadline

        try {
            val t = detail.rectifyDate ?: System.currentTimeMillis()
            // Whole days elapsed, truncated, minus the allowed days. It counts to rectifyDate, or
            // to now if there is none. For example, 10.5 days elapsed with writeOffDays 7 gives 10
            // - 7 = 3, shown as "超期3天". Zero or less hides the label.
            val timeOut = ((t - detail.createTime) / (24 * 60 * 60 * 1000)).toInt() - detail.writeOffDays
            if (timeOut > 0) {
                contentBinding.expireDateTv.text = "超期${timeOut}天"
                contentBinding.expireDateTv.visibility = View.VISIBLE
            } else {
                contentBinding.expireDateTv.visibility = View.GONE
            }
        } catch (e: Exception) {

        }

        // toString turns a null value into the text "null" rather than an empty label.
        contentBinding.checkItemTv.text = detail.checkItemName.toString() //检查项
        contentBinding.checkAreaTv.text = detail.roomName.toString()
        contentBinding.modifyPeopleTv.text = detail.processorName.toString()
        contentBinding.checkPeopleTv.text = detail.reProcessorName.toString()

        if (detail.notes.isNullOrEmpty()) {
            contentBinding.descTv.visibility = View.GONE
        } else {
            contentBinding.descTv.text = detail.notes
        }

        if (detail.requirements.isNullOrEmpty()) {
            contentBinding.modifyDescTv.visibility = View.GONE
        } else {
            contentBinding.modifyDescTv.text = detail.requirements
        }

        // The first log entry's ticketType becomes the status text. The list is copied first, so
        // removeAt below leaves detail.ticketLogs intact.
        detail.ticketLogs?.toMutableList()?.let {
            if (it.size > 0) {
                contentBinding.stateTv.text = it[0].ticketType ?: ""
            }

            if (it.size > 1) {
                // This removes the first entry from a copy of the detail's list, so the log list shows
                // only the later entries. With a single entry, no log adapter is set.
                it.removeAt(0)
                val logAdapter = QuestionLogAdapter(this, it)
                contentBinding.logRv.isNestedScrollingEnabled = false
                contentBinding.logRv.layoutManager = LinearLayoutManager(this)
                contentBinding.logRv.adapter = logAdapter
            }
        }

        // This does nothing when checkDetails is null. A missing point coordinate is passed as 0f.
        contentBinding.imagePointTv.setOnClickListenerWithTrigger {
            detail.checkDetails?.let {
                DecImagePointActivity.start(this@DecProblemDetailActivity, it.checkImageUrl ?: "", it.pointX?.toFloat() ?: 0f, it.pointY?.toFloat() ?: 0f)
            }
        }

        // Photos are laid out three per row.
        val photoAdapter = PhotoAdapter(this, detail.ticketImg)
        contentBinding.imageRv.layoutManager = GridLayoutManager(this, 3)
        contentBinding.imageRv.adapter = photoAdapter

        if (!syncEnable) {
            contentBinding.abnormalTv.setOnClickListenerWithTrigger {
                DecHandleQuestionActivity.start(this, detail.id, DecAction.CLOSE, category3)
            }

            contentBinding.rebuildTv.setOnClickListenerWithTrigger {
                // For status "10", the rebuild button opens person selection with request code
                // 100, which leads to reDispatch. For any other status it opens
                // DecHandleQuestionActivity with RE_MODIFY.
                if (detail.status == "10") {
                    val stageCode = detail.stageCode ?: ProjectFactory.currentProjectBean?.proStageCode ?: ""
                    ChoosePersonActivity.start(this, "1", category3, stageCode, 100)
                } else {
                    DecHandleQuestionActivity.start(this, detail.id, DecAction.RE_MODIFY, category3)
                }

            }

            contentBinding.finishTv.setOnClickListenerWithTrigger {
                // The same button sends MODIFY for status "10" and FINISH for any other status.
                DecHandleQuestionActivity.start(this, detail.id, if (detail.status == "10") DecAction.MODIFY else DecAction.FINISH, category3)
            }

            when {
                // The bottom bar shows only for the current user as processor at status "10" or as
                // re-processor at status "31". abnormalTv is made visible only in the "31" case.
                detail.status == "10" && detail.processorCode == SPHelper.getSP().userName -> {
                    contentBinding.bottomLl.visibility = View.VISIBLE
                    contentBinding.rebuildTv.text = "二次派单"
                }
                detail.status == "31" && detail.reProcessorCode == SPHelper.getSP().userName -> {
                    contentBinding.bottomLl.visibility = View.VISIBLE
                    contentBinding.abnormalTv.visibility = View.VISIBLE
                    contentBinding.finishTv.text = getString(R.string.problem_shutdown)
                }
                else -> {
                    contentBinding.bottomLl.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Fetches the server detail, rebuilds the list-level QuestionBean from it, and replaces both
     * local rows before binding again.
     */
    private fun loadDetailFromNet() {
        launch {
            try {
                val model = DataManager.getInstance(this@DecProblemDetailActivity).getTkTicketDetails(questionId)
                val userName = SPHelper.getSP().userName ?: ""
                // A null body ends the load silently, and the cached view stays as it is.
                val detail = model.body ?: return@launch

                val pattern = "yyyy-MM-dd HH:mm:ss"
                val simpleDateFormat = SimpleDateFormat(pattern)
                val status = detail.localStatus

                val createTime = try {
                    simpleDateFormat.format(Date(detail.createTime))
                } catch (e: Exception) {
                    ""
                }

                val updateTime = try {
                    simpleDateFormat.format(Date(detail.updateTime))
                } catch (e: Exception) {
                    ""
                }


                val stageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
                // The stage code comes from the current project, not from the server detail. The
                // argument order must match the QuestionBean constructor.
                val questionBean = QuestionBean(userName, detail.createUser, detail.processorCode,
                        detail.reProcessorCode, stageCode, category3, updateTime,
                        createTime, detail.lastUpdateTime, detail.ticketImg, detail.roomName, detail.checkItemName,
                        detail.importance, 0, status, detail.id)

                try {
                    val questionDao = DatabaseProvider.getInstance(this@DecProblemDetailActivity)
                            .questionDao()
                    // Each row is deleted and then inserted, so repeat loads replace the row
                    // rather than add to it.
                    questionDao.deleteByIdAndName(detail.id, userName)
                    questionDao.insert(questionBean)

                    val questionDetailDao = DatabaseProvider.getInstance(this@DecProblemDetailActivity)
                            .questionDetailDao()
                    questionDetailDao.deleteById(detail.id)
                    questionDetailDao.insert(detail)

                    // Broadcasts on the first bind or on a status change. For example, a cached
                    // status 2 with server status 3 broadcasts, while equal values do not.
                    if (localStatus == -1 || localStatus != status) {
                        sendUpdateBroadcast()
                    }
                    localStatus = status
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                bindDetail(detail)
            } catch (e: Exception) {
                e.printStackTrace()
                L.i(e.toString())
            }
        }
    }

    /**
     * Sends an implicit broadcast with this action and no extras, so that other screens can
     * refresh their question lists.
     */
    private fun sendUpdateBroadcast() {
        val intent = Intent()
        intent.action = "cn.brireno.qc.question.update"
        sendBroadcast(intent)
    }

    //二次派单
    private fun reDispatch(person: TestPeopleBean) {

        // Queues the re-dispatch for later: it flags the question row with syncEnable and stores a
        // ModifyBean. getDetail then finds that record and disables the actions until it is sent.
        fun offlineDispatch() {
            launch {
                val stageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
                val projectFactory = category3
                val modifyBean = ModifyBean(null, "", stageCode, projectFactory, 2, person, questionId, SPHelper.getSP().userName
                        ?: "")
                // The clientId is the user name, or a generated UUID when the user name is null.
                modifyBean.clientId = SPHelper.getSP().userName
                        ?: ("" + AppUtils2.generateUuid())

                withContext(Dispatchers.IO) {
                    val questionDao = DatabaseProvider.getInstance(this@DecProblemDetailActivity)
                            .questionDao()

                    //标记同步
                    val questionBean = questionDao.getByIdAndName(questionId, SPHelper.getSP().userName
                            ?: "")
                    questionBean?.let {
                        it.syncEnable = true
                        questionDao.update(it)
                    }

                    //转成待发送离线数据
                    DatabaseProvider.getInstance(this@DecProblemDetailActivity).modifyDao().insert(modifyBean)
                }
                sendUpdateBroadcast()
                toast("处理成功")
                finish()
            }
        }



        // Only the online path calls the server. Offline, or with no network check passing, the
        // change is queued through offlineDispatch.
        if (AppUtils.isNetworkConnected(this)) {
            launch {
                try {
                    val jsonBuilder = JSONObject()
                    jsonBuilder.put("id", questionId)
                    jsonBuilder.put("processorId", person.userId)
                    jsonBuilder.put("processorName", person.realName)
                    jsonBuilder.put("processorCode", person.userCode)
                    val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), jsonBuilder.toString())
                    val model = DataManager.getInstance(this@DecProblemDetailActivity).reDispatchZsjcTicket(body)
                    // On code "0000", both local rows are deleted, listeners are notified and the
                    // screen closes. Any other code only shows the server message and keeps the
                    // screen and rows.
                    if (model.code == "0000") {
                        withContext(Dispatchers.IO) {
                            DatabaseProvider.getInstance(this@DecProblemDetailActivity)
                                    .questionDao()
                                    .deleteByQuestionId(questionId)
                            DatabaseProvider.getInstance(this@DecProblemDetailActivity).questionDetailDao().deleteById(questionId)
                        }

                        sendUpdateBroadcast()
                        toast("处理成功")
                        finish()
                    } else {
                        toast(model.message)
                    }
                } catch (e: Exception) {
                    L.i(e.toString())
                    toast(e.message ?: e.toString())
                }
            }
        } else {
            offlineDispatch()
        }
    }

}
