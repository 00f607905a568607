/*
 * Shows one problem ticket: cached detail is read from the local database first, then refreshed
 * from the server when a network is available. Both paths end in showDetail, which fills the
 * binding and decides which action buttons appear, from the ticket status and the logged-in user.
 * A second dispatch goes to the server when online; offline it is stored as a pending
 * modification. onActivityResult links the picker and handler screens back to reDispatch or a
 * reload. The fields below are shared state, set mostly by showDetail and read by the click
 * handlers.
 */
package cn.brireno.qc.ui.work.check

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProblemDetailBinding
import app.data.DataManager
import app.data.ResultManager
import app.support.AppUtils2
import app.ui.check.QuestionLogAdapter
import analysis.DatabaseProvider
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject
import offline.OfflineDataCallback

class ProblemDetailActivity : WorkDetailBaseActivityV2<ProblemDetailBinding>(), OfflineDataCallback {
    /**
     * Stays 0 when the "questionId" extra is missing.
     */
    private var questionId: Long = 0
    /**
     * True when a pending offline modification exists for this question and user. showDetail then
     * sets no action listeners.
     */
    private var syncEnable = false
    /**
     * Assigned only in showDetail. The click handler that reads it is also created there, so it is
     * set before use.
     */
    private lateinit var stageCode: String
    /**
     * Starts from the intent extra and is then replaced by detail.category each time a detail is
     * shown.
     */
    private var category = ""
    /**
     * -1 means no status has been seen yet. loadDetailFromNet compares it with the fetched status
     * to decide whether to broadcast.
     */
    private var localStatus: Int = -1

    companion object {

        /**
         * Request code 100 is used only when the context is an Activity, so only that caller can
         * receive a result.
         */
        fun launch(context: Context, questionId: Long, category: String) {
            val intent = Intent(context, ProblemDetailActivity::class.java)
            intent.putExtra("questionId", questionId)
            intent.putExtra("category", category)
            if (context is Activity) {
                context.startActivityForResult(intent, 100)
            } else {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Fetches the ticket, validates it with ResultManager.checkResult and caches it under the
     * current user name. Then it broadcasts if the status changed, and shows it. Any failure
     * before the cache step is only logged, so the cached view from getDetail stays on screen.
     */
    private fun loadDetailFromNet() {
        launch {
            try {
                val detailModel = DataManager.getInstance(baseContext).getTkTicketDetails(questionId)
                val userName = SPHelper.getSP().userName ?: ""
                // A local value that shadows the field, holding the current project's stage code,
                // or "" when there is no project.
                var stageCode = ""
                ProjectFactory.currentProjectBean?.proStageCode?.let {
                    stageCode = it
                }
                ResultManager.checkResult(detailModel)
                // A null body ends the refresh silently, with nothing cached or shown.
                val detail = detailModel.body ?: return@launch
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val status = detail.localStatus
                // A timestamp that cannot be formatted is stored as "" rather than failing the
                // whole refresh.
                val createTime = try {
                    format.format(Date(detail.createTime))
                } catch (e: Exception) {
                    ""
                }
                val updateTime = try {
                    format.format(Date(detail.updateTime))
                } catch (e: Exception) {
                    ""
                }
                val bean = QuestionBean(
                    userName,
                    detail.createUser,
                    detail.processorCode,
                    detail.reProcessorCode,
                    stageCode, category,
                    updateTime,
                    createTime,
                    detail.lastUpdateTime,
                    detail.ticketImg,
                    detail.roomName,
                    detail.checkItemName,
                    detail.importance,
                    0,
                    status,
                    detail.id
                )
                // A failure while caching locally still shows the fetched detail
                try {
                    val database = DatabaseProvider.getDatabase(baseContext)
                    // Delete-then-insert replaces any earlier row for this id and user, so
                    // refreshing never leaves duplicates.
                    database.questionDao().deleteByIdAndName(detail.id, userName)
                    database.questionDao().insert(bean)
                    database.questionDetailDao().deleteById(detail.id)
                    database.questionDetailDao().insert(detail)

                    // For example, cached localStatus 2 and fetched status 3 broadcast once. A
                    // later refresh that still returns 3 does not.
                    if (localStatus == -1 || localStatus != status) {
                        sendUpdateBroadcast()
                    }
                    localStatus = status
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                showDetail(detail)
            } catch (e: Exception) {
                e.printStackTrace()
                L.i(e.toString())
            }

        }
    }

    /**
     * Online, the request body carries the ticket id and the chosen person's id, name and code.
     * Offline, a ModifyBean is queued for later sync. Both paths broadcast, toast and close the
     * screen on success.
     */
    private fun reDispatch(person: TestPeopleBean) {

        if (AppUtils.isNetworkConnected(this)) {
            launch {
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("id", questionId)
                    jsonObject.put("processorId", person.userId)
                    jsonObject.put("processorName", person.realName)
                    jsonObject.put("processorCode", person.userCode)
                    val body = RequestBody.create(
                        "application/json;charset=UTF-8".toMediaTypeOrNull(),
                        jsonObject.toString()
                    )
                    val messageModel = DataManager.getInstance(baseContext).reDispatchTicket(body)
                    // "0000" is the only code treated as success. Any other code shows the server
                    // message and keeps the screen open.
                    if (messageModel.code == "0000") {
                        withContext(Dispatchers.IO) {
                            val database = DatabaseProvider.getDatabase(baseContext)
                            // The rows are deleted by id only, so the cached copy is removed for
                            // every user name.
                            database.questionDao().deleteById(questionId)
                            database.questionDetailDao().deleteById(questionId)
                        }
                        sendUpdateBroadcast()
                        toast("处理成功")
                        finish()
                    } else {
                        toast(messageModel.message)
                    }
                } catch (e: Exception) {
                    L.i(e.toString())
                    toast(e.message ?: e.toString())
                }
            }
        } else {
            // Offline: store the re-dispatch locally so it is synced later
            launch {
                val proStageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
                val userName = SPHelper.getSP().userName ?: ""
                // Holds the stage code, category, type 2, the chosen person, the question id and
                // the user name.
                val modifyBean = ModifyBean(
                    null,
                    "",
                    proStageCode,
                    category,
                    2,
                    person,
                    questionId,
                    userName
                )

                // Uses the user name, and a generated UUID string only when no user name is
                // stored.
                modifyBean.clientId = SPHelper.getSP().userName ?: ("" + AppUtils2.generateUuid())
                withContext(Dispatchers.IO) {
                    val database = DatabaseProvider.getDatabase(baseContext)
                    // Looks up the row with the same id and user-name key that loadDetailFromNet
                    // writes. It is flagged syncEnable only if it exists.
                    val bean = database.questionDao().getByIdAndName(questionId, SPHelper.getSP().userName ?: "")
                    bean?.let {
                        it.syncEnable = true
                        database.questionDao().update(it)
                    }
                    database.modifyDao().insert(modifyBean)
                }
                sendUpdateBroadcast()
                toast("处理成功")
                finish()
            }
        }
    }

    /**
     * Sends a broadcast with this action and no extras after any cache change, so listening
     * screens can refresh.
     */
    private fun sendUpdateBroadcast() {
        val intent = Intent()
        intent.action = "cn.brireno.qc.question.update"
        sendBroadcast(intent)
    }

    /**
     * syncEnable is computed before the cached detail is shown, because showDetail reads it to
     * decide whether to wire the buttons. The network refresh runs only when connected. Without a
     * cached row and without a network, nothing is shown.
     */
    private fun getDetail(id: Long) {
        launch {
            try {

                val bean = withContext(Dispatchers.IO) {
                    val database = DatabaseProvider.getDatabase(baseContext)
                    val userName = SPHelper.getSP().userName ?: ""
                    database.modifyDao().getByUserAndQuestion(userName, id)
                }
                syncEnable = bean != null

                val detail = withContext(Dispatchers.IO) {
                    val database = DatabaseProvider.getDatabase(baseContext)
                    database.questionDetailDao().getById(id)
                }

                detail?.let {
                    showDetail(it)
                }
                if (AppUtils.isNetworkConnected(baseContext)) {
                    loadDetailFromNet()
                }

            } catch (e: Exception) {
                L.i(e.toString())
            }
        }
    }

    private fun showDetail(detail: QuestionDetail) {
        // These values are overwritten on every call, so the server copy replaces whatever the
        // cached copy set.
        category = detail.category
        stageCode = detail.stageCode
        localStatus = detail.localStatus
        var modifyDay = ""
        try {
            val format = SimpleDateFormat("yyyy-MM-dd")
            // The due day is createTime plus writeOffDays whole days. The 24L keeps the product in
            // Long, so for example 7 days adds 604,800,000 ms without Int overflow.
            val date = detail.createTime + detail.writeOffDays * 24L * 60 * 60 * 1000
            modifyDay = format.format(Date(date))
        } catch (e: java.lang.Exception) {
        }
        var createTime = ""
        try {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
            createTime = format.format(Date(detail.createTime))

        } catch (e: java.lang.Exception) {
        }

        contentBinding.creatorNameTv.text = detail.creator.toString()
        contentBinding.createDateTv.text = createTime
        contentBinding.modifyDayTv.text = modifyDay
        try {
            // Counts whole elapsed days, truncated, up to rectifyDate, or up to now if it is null,
            // then subtracts the allowed days. For example, 10.5 days elapsed with writeOffDays =
            // 7 gives 10 - 7 = 3, shown as "超期3天". Zero or less hides the label.
            val day =
                (((detail.rectifyDate ?: System.currentTimeMillis()) - detail.createTime) / (24 * 60 * 60 * 1000)).toInt() - detail.writeOffDays
            if (day > 0) {
                contentBinding.expireDateTv.text = "超期${day}天"
                contentBinding.expireDateTv.visibility = View.VISIBLE
            } else {
                contentBinding.expireDateTv.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

        contentBinding.checkItemTv.text = detail.checkItemName.toString()
        contentBinding.checkAreaTv.text = detail.roomName.toString()
        contentBinding.modifyPeopleTv.text = detail.processorName.toString()
        contentBinding.checkPeopleTv.text = detail.reProcessorName.toString()
        // Null or empty notes hide the view; the same rule applies to requirements below.
        if (!detail.notes.isNullOrEmpty()) {
            contentBinding.descTv.text = detail.notes
        } else {
            contentBinding.descTv.visibility = View.GONE
        }
        if (!detail.requirements.isNullOrEmpty()) {
            contentBinding.modifyDescTv.text = detail.requirements
        } else {
            contentBinding.modifyDescTv.visibility = View.GONE
        }
        // A copy, so removing the first entry below leaves detail.ticketLogs unchanged.
        val logs = detail.ticketLogs?.toMutableList()

        // The first log entry gives the current state. It is removed from a copy of
        // detail.ticketLogs, so the list shows only older entries. With a single entry no list is
        // set up.
        if (logs != null && logs.size > 0) {
            contentBinding.stateTv.text = logs[0].ticketType ?: ""
        }

        if (logs != null && logs.size > 1) {
            logs.removeAt(0)

            val adapter = QuestionLogAdapter(this, logs)
            contentBinding.logRv.isNestedScrollingEnabled = false
            contentBinding.logRv.layoutManager = LinearLayoutManager(this)
            contentBinding.logRv.adapter = adapter
        }

        contentBinding.imagePointTv.setOnClickListenerWithTrigger {
            // Does nothing when checkDetails is null. A missing URL becomes "" and missing
            // coordinates become 0f.
            detail.checkDetails?.let {
                ImagePointActivity.start(this, it.checkImageUrl ?: "", it.pointX?.toFloat() ?: 0f, it.pointY?.toFloat() ?: 0f)
            }
        }
        // Photos are shown in a three-column grid.
        val adapter = PhotoAdapter(baseContext, detail.ticketImg)
        contentBinding.imageRv.layoutManager = GridLayoutManager(baseContext, 3)
        contentBinding.imageRv.adapter = adapter


        // When a pending offline change exists, no action listeners are attached and the bottom
        // bar visibility is left as it was.
        if (!syncEnable) {
            contentBinding.abnormalTv.setOnClickListenerWithTrigger {
                HandleQuestionActivity.start(this, detail.id, CheckAction.CLOSE, category)
            }
            contentBinding.rebuildTv.setOnClickListenerWithTrigger {
                // For status "10" this button opens the person picker with request code 100, whose
                // result reaches reDispatch. Otherwise it opens the re-modify handler.
                if (detail.status == "10") {
                    ChoosePersonActivity.start(this, "1", category, stageCode, 100)
                } else {
                    HandleQuestionActivity.start(this, detail.id, CheckAction.RE_MODIFY, category)
                }
            }
            contentBinding.finishTv.setOnClickListenerWithTrigger {
                // Opens the handler with MODIFY for status "10" and FINISH for any other status.
                HandleQuestionActivity.start(
                    this, detail.id, if (detail.status == "10")
                        CheckAction.MODIFY
                    else
                        CheckAction.FINISH, category
                )
            }
            // The bar appears only for the matching user. Status "10" needs the processor, status
            // "31" needs the re-processor, and every other combination hides it.
            if (detail.status == "10" && detail.processorCode == SPHelper.getSP().userName) {
                contentBinding.bottomLl.visibility = View.VISIBLE
                contentBinding.rebuildTv.text = "二次派单"
            } else {
                if (detail.status == "31" && detail.reProcessorCode == SPHelper.getSP().userName) {
                    contentBinding.bottomLl.visibility = View.VISIBLE
                    contentBinding.abnormalTv.visibility = View.VISIBLE
                    contentBinding.finishTv.text = getString(R.string.problem_shutdown)
                } else {
                    contentBinding.bottomLl.visibility = View.GONE
                }
            }
        }
    }


    /**
     * A "type" extra of 1 loads the project data through checkProject first, and onOfflineDataOver
     * then continues with getDetail. Any other value reads the detail at once.
     */
    override fun init() {
        super.init()


        questionId = intent.getLongExtra("questionId", 0L)
        category = intent.getStringExtra("category") ?: ""
        // This intent value is only provisional, since getDetail recomputes it from the local
        // modify table.
        syncEnable = intent.getBooleanExtra("syncEnable", false)
        contentBinding.imageRv.isNestedScrollingEnabled = false
        contentBinding.logRv.isNestedScrollingEnabled = false

        if (intent.getIntExtra("type", 0) == 1) {
            val stageCode = intent.getStringExtra("stageCode") ?: ""
            // These locals shadow the fields but read the same "category" extra.
            val category = intent.getStringExtra("category") ?: ""
            dataListener = this
            checkProject(stageCode, category)
        } else {
            L.i("questionId:$questionId")
            getDetail(questionId)
        }
    }

    /**
     * Only RESULT_OK is handled. Request 100 with a "people" extra triggers reDispatch. Any other
     * successful result clears the pending flag, hides the buttons and reloads from the server.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                var people: TestPeopleBean? = data?.getParcelableExtra("people")
                people?.let {
                    reDispatch(it)
                }
            } else {
                syncEnable = false
                contentBinding.bottomLl.visibility = View.GONE
                // No connectivity check is done here, so an offline reload fails inside
                // loadDetailFromNet and is only logged.
                loadDetailFromNet()
            }
        }
    }

    /**
     * Called once checkProject has finished. It closes the loading dialog before the detail is
     * read.
     */
    override fun onOfflineDataOver() {
        L.i("questionId:$questionId")
        dismissLoadingDialog()
        getDetail(questionId)
    }

    /**
     * Supplies the content binding that the base activity exposes as contentBinding.
     */
    override fun getContentViewBinding(): ProblemDetailBinding {
        return ProblemDetailBinding.inflate(layoutInflater)
    }


}
