/*
 * Screen for inspecting one room within a batch. It loads the room's check-item tree from the
 * local database, shows problem totals and per-item status, and lets the user open detail, fail or
 * pass screens, revoke a pass, or finish the room. Work runs in suspending blocks given to
 * withLoadingDialog, with database and network calls moved onto Dispatchers.IO. The tree in
 * checkItem is shared state: countIssues writes issue counts into its nodes, applyStatus writes
 * status and submission flags, and the adapter redraws from those same objects.
 * refreshCheckItemProblemCount must run before refreshCheckItemStatus, because the second reads
 * the pending-problem figure the first puts into the view.
 */
package cn.brireno.qc.ui.work.undertake.check

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.startActivityForResult
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.undertake.adapter.UndertakeCheckItemChildAdapter
import cn.brireno.qc.ui.work.undertake.issue.UndertakeIssueListActivity
import com.brireno.librarydb.bean.alone.AloneUserBean
import com.brireno.librarydb.bean.undertake.UndertakeCheckItem
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemChild
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemChildStatus
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemStatus
import com.brireno.librarydb.bean.undertake.UndertakeProblemResponse
import com.brireno.librarydb.bean.undertake.UndertakeSubmitData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.binding.ActivityUndertakeCheckHomeBinding
import undertake.helper.UndertakeCheckHelper
import app.data.DataManager
import analysis.DatabaseProvider
import cn.brireno.qc.ui.work.undertake.adapter.OnItemActionListener
import app.undertake.CheckItemRepository
import app.undertake.CheckProblemApi
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class UndertakeCheckHomeActivity : BaseActivityV2<ActivityUndertakeCheckHomeBinding>() { 

    /**
     * Both launchers put batchId, roomCode and roomName into the extras under the same keys init
     * reads back, so the keys must stay in step.
     */
    companion object {

        @JvmStatic
        fun start(activity: Activity,
                  batchId: String,
                  roomCode: String,
                  roomName: String,
                  requestCode: Int) {
            val params = Bundle()
            params.putString("batchId", batchId)
            params.putString("roomCode", roomCode)
            params.putString("roomName", roomName)
            activity.startActivityForResult(UndertakeCheckHomeActivity::class.java, params, requestCode)
        }

        /**
         * Fragment variant; when the caller gives no request code it uses 3001.
         */
        @JvmStatic
        fun start(fragment: Fragment,
                  batchId: String,
                  roomCode: String,
                  roomName: String,
                  requestCode: Int = 3001) {
            val params = Bundle()
            params.putString("batchId", batchId)
            params.putString("roomCode", roomCode)
            params.putString("roomName", roomName)
            fragment.startActivityForResult(UndertakeCheckHomeActivity::class.java, bundle = params, requestCode = requestCode)
        }
    }

    /**
     * Filled from the intent extras in init; a missing extra becomes an empty string, and init
     * closes the screen when batchId or roomCode is blank.
     */
    private lateinit var batchId: String
    private lateinit var roomCode: String
    private lateinit var roomName: String

    /**
     * Local room status record. Here roomStatus 4 disables the finish button and makes the fail
     * and pass actions in UndertakeCheckItemClickListener return early.
     */
    internal var checkItemStatus: UndertakeCheckItemStatus? = null
    /**
     * Check-item tree for this batch and room; null until the load in init succeeds, and both
     * refresh methods and bindCheckList do nothing while it is null.
     */
    private var checkItem: UndertakeCheckItem? = null

    /**
     * Looked up by the current user id and batch; its roleType decides whether the finish button
     * is shown and which item actions are ignored.
     */
    private var currentUser: AloneUserBean? = null

    override fun init() {
        batchId = intent.getStringExtra("batchId") ?: ""
        roomCode = intent.getStringExtra("roomCode") ?: ""
        roomName = intent.getStringExtra("roomName") ?: ""
        if (batchId.isBlank() || roomCode.isBlank()) {
            toast("批次和房间编码都不能为空")
            finish()
            return
        }
        setToolbarTitle("执行查验")
        contentBinding.tvUndertakeCheckRoom.text = roomName
        toolbarBinding.ivToolbarRightMain.setImageResource(R.mipmap.ic_patrol_list)
        toolbarBinding.ivToolbarRightMain.visibility = View.VISIBLE
        toolbarBinding.ivToolbarRightMain.setOnClickListenerWithTrigger {      
            //展示问题列表
            UndertakeIssueListActivity.start(this, batchId, roomCode, roomName)
        }

        contentBinding.tvUndertakeCheckFinish.setOnClickListenerWithTrigger {
            withLoadingDialog { finishCheck() }
        }

        // When no check-item configuration matches, the labelled return leaves the whole block, so
        // no user lookup or refresh runs on an activity that is already finishing.
        withLoadingDialog(tryBlock = request@{
            checkItem = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(baseContext).checkRepository()
                    .getCheckItem(batchId, roomCode)
            } ?: run {
                toast("无匹配检查项配置，请联系管理员")
                finish()
                return@request
            }
            currentUser = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(baseContext).aloneUserDao().findUser(UserUtils.getUserId()!!, batchId)
            }

            // Role types 3 and 4 both hide the finish button; any other value, or no user record,
            // leaves it as laid out.
            when (currentUser?.roleType) {
                3 -> {
                    contentBinding.tvUndertakeCheckFinish.visibility = View.GONE
                }
                4 -> {
                    contentBinding.tvUndertakeCheckFinish.visibility = View.GONE
                }
            }
            // Keep this order: refreshCheckItemStatus parses the pending count text written by
            // refreshCheckItemProblemCount, and the list is bound only after statuses and counts
            // are set on the tree.
            refreshCheckItemProblemCount()
            refreshCheckItemStatus()
            bindCheckList()
        })
    }

    private fun bindCheckList() {
        // The adapter receives only the top-level items; the listener keeps the whole tree so the
        // fail screen can be given the room.
        checkItem?.let { checkItemChildList ->
            val adapter = UndertakeCheckItemChildAdapter(baseContext, null, checkItemChildList.checkItems)
            adapter.listener = UndertakeCheckItemClickListener(checkItemChildList, this)
            contentBinding.rvUndertakeCheckList.adapter = adapter
        }
    }

    /**
     * 确认是否撤回合格操作
     */
    fun confirmRevokePass(child: UndertakeCheckItemChild) {
        // Sends qualifiedStatus 0 for the item's roomRelationCheckId. A null response body ends
        // the block without any refresh; otherwise statuses are re-read into the tree and the list
        // is redrawn from it.
        val confirmDialog = ConfirmDialog.ConfirmDialogBuilder(this)
        confirmDialog.setTitle("提示")
        confirmDialog.setSubTitle("请确认是否撤回查验合格操作？")
        confirmDialog.setCancelLabel("取消")
        confirmDialog.setConfirmLabel("确定")
        confirmDialog.setOnRightAction(View.OnClickListener {
            withLoadingDialog {
                val jsonObject = JSONObject()
                jsonObject.put("roomRelationCheckId", child.roomRelationCheckId)
                jsonObject.put("qualifiedStatus", 0)
                val requestBody = DataManager.createJsonBody(jsonObject.toString())

                val result = withContext(Dispatchers.IO) {
                    DataManager.getInstance(baseContext).executeRequest {
                        DataManager.getInstance(baseContext).updateQualifiedStatus(requestBody)
                    }
                }
                val updated: Boolean = result.body ?: return@withLoadingDialog
                refreshCheckItemStatus()
                contentBinding.rvUndertakeCheckList.adapter?.notifyDataSetChanged()
            }
        })
        confirmDialog.create().show()
    }

    /**
     * The server is asked first, and only a non-null response body lets the rest run. The local
     * record is then marked roomStatus 4 and saved, the result is set to OK for the caller, and
     * the button is disabled. If no local record exists, only the save is skipped.
     */
    private suspend fun finishCheck() {

        val response = withContext(Dispatchers.IO) {

            DataManager.getInstance(baseContext)
                .checkMobileOrderFinish(
                    batchId = batchId,
                    roomCode = roomCode
                )
        }

        response.body ?: return

        //更新房间完成状态
        withContext(Dispatchers.IO) {

            checkItemStatus =
                DatabaseProvider.getDatabase(baseContext).checkItemListRepository()
                    .find(batchId = batchId, roomCode = roomCode)

            checkItemStatus?.let {
                it.roomStatus = 4
                DatabaseProvider.getDatabase(baseContext)
                    .checkItemListRepository().update(it)
            }
        }

        setResult(Activity.RESULT_OK)
        contentBinding.tvUndertakeCheckFinish.isEnabled = false
    }

    /**
     * 刷新问题数量，计算每条勾选项的问题数量
     */
    suspend fun refreshCheckItemProblemCount() {
        val checkItemChild = checkItem ?: return

        val problemDao = DatabaseProvider.getInstance(baseContext).checkProblemApi()
        val dPsAdapter = DatabaseProvider.getInstance(baseContext).checkItemRepository()

        // IntRefs let ProblemCountRefresher, running on Dispatchers.IO, hand the three totals back
        // to this coroutine for display.
        val problemLegNumber = Ref.IntRef()
        val problemAddedNumber = Ref.IntRef()
        val problemInvalidNumber = Ref.IntRef()

        withContext(Dispatchers.IO) {
            ProblemCountRefresher(dPsAdapter, problemDao, problemLegNumber, problemAddedNumber, problemInvalidNumber,
                checkItemChild, this@UndertakeCheckHomeActivity).refresh()
        }

        contentBinding.tvCheckIssueNum.text = "问题数(${problemLegNumber.element})"
        // Pending problems are the total minus done minus invalid. For example, 5 total, 2 done
        // and 1 invalid shows 2.
        contentBinding.tvIssueDoingValue.text = (problemLegNumber.element - problemAddedNumber.element - problemInvalidNumber.element).toString()
        contentBinding.tvIssueDoneValue.text = problemAddedNumber.element.toString()
        contentBinding.tvIssueInvalidValue.text = problemInvalidNumber.element.toString()
    }

    /**
     * 遍历获取每条勾选项的问题数量
     */
    fun countIssues(checkItem: UndertakeCheckItemChild,
                    dbProblems: List<UndertakeProblemResponse>?,
                    dPs: List<UndertakeSubmitData>?): Int {
        // A leaf's count is its stored problems whose ckItemId equals its id, plus local
        // submissions whose problemCopy carries that ckItemId. A parent's count is the recursive
        // sum of its children. For example, leaves with 2+1 and 0 give their parent 3. Each node
        // visited gets its issueCount written, not only returned, and null or empty lists count as
        // zero.
        if (checkItem.child.isNullOrEmpty()) {
            var dbProblemCount = 0
            if (!dbProblems.isNullOrEmpty()) {
                dbProblemCount = dbProblems.count {
                    it.ckItemId == checkItem.id
                }
            }
            var dpLocalCount = 0

            if (!dPs.isNullOrEmpty()) {
                val dp = dPs.count { it.problemCopy?.ckItemId == checkItem.id } 
                dpLocalCount = dp
            }
            checkItem.issueCount = dbProblemCount + dpLocalCount
            return checkItem.issueCount
        } else {
            // Reset before summing so a repeated refresh does not add onto the previous total.
            checkItem.issueCount = 0
            checkItem.child?.forEach {
                checkItem.issueCount = checkItem.issueCount + countIssues(it, dbProblems, dPs)

            }
            return checkItem.issueCount
        }
    }

    /**
     * 检查项包含两种：1、一级检查项不存在问题，需要逐个赋值；2一级检查项包含子级，逐步赋值
     */
    suspend fun refreshCheckItemStatus() {
        // Does nothing without a loaded tree. The status record, the finish-button state and the
        // leaf statuses are all worked out again on each call.
        val checkItemChildTree = checkItem ?: return

        // When offline, the remote call is skipped and only what is already stored locally is
        // used.
        if (AppUtils.isNetworkConnected(baseContext)) {
            //同步问题等数据
            UndertakeCheckHelper.getInstance(baseContext).getUndertakeCheckItemStatus(checkItemChildTree.batchId,
                checkItemChildTree.banCode,
                checkItemChildTree.roomCode)
        }

        val submitDataDao = DatabaseProvider.getInstance(baseContext).checkItemRepository()
        val statusDao = DatabaseProvider.getInstance(baseContext).checkItemListRepository()
        // The list it exposes after running is what applyStatus treats as the pending local
        // submissions.
        val statusCoroutine = RefreshCheckItemStatusCoroutine(submitDataDao, checkItemChildTree, statusDao, emptyList(), this)
        withContext(Dispatchers.IO) {
            statusCoroutine(this)
        }

        // The button starts from roomStatus, where 4 means disabled, and the checks below can only
        // disable it further.
        val roomStatus = checkItemStatus?.roomStatus
        if (roomStatus == 4) {
            contentBinding.tvUndertakeCheckFinish.isEnabled = false
        } else {
            contentBinding.tvUndertakeCheckFinish.isEnabled = true  
        }

        // For example, a pending text of 2 disables the button. With 0 pending, any stored
        // submission by this user for the batch and room still disables it.
        if (contentBinding.tvIssueDoingValue.text.toString().toInt() > 0) {
            //有处理中的问题时，完成查验按钮不可点击
            contentBinding.tvUndertakeCheckFinish.isEnabled = false
        } else {
            val problems = submitDataDao.countByUserBatchRoom(UserUtils.getUserId()!!, batchId, roomCode)
            if (problems > 0) {
                contentBinding.tvUndertakeCheckFinish.isEnabled = false
            }
        }

        // Statuses are applied only when the local record carries item statuses, walking each
        // top-level item recursively.
        checkItemStatus?.checkItems?.let {
            for (it2 in checkItemChildTree.checkItems) {
                applyStatus(it, it2, statusCoroutine.list)
            }
        }
    }

    private fun applyStatus(list: List<UndertakeCheckItemChildStatus>,
                            checkItemChild: UndertakeCheckItemChild,
                            submitDataList: List<UndertakeSubmitData>?) {

        // Only leaves get a status. The server value defaults to 0 when no entry has the same
        // roomRelationCheckId, and a matching local submission is found through its problemId.
        // Once isSubmitData is set, the pass action refuses to change that item until statuses are
        // synced.
        val statusFinish = checkItemChild.child.isNullOrEmpty()
        if (statusFinish) {
            checkItemChild.status = list.find {
                it.roomRelationCheckId == checkItemChild.roomRelationCheckId
            }?.qualifiedStatus ?: 0
            val submitData = submitDataList?.find {
                it.problemId == checkItemChild.roomRelationCheckId
            }
            if (submitData != null) {
                // A pending local submission overrides the server status: typeAddProblem shows as 2,
                // typeCheckPass as 1, and other types keep the server value.
                when (submitData.submitType) {
                    UndertakeSubmitData.typeAddProblem -> {
                        checkItemChild.status = 2
                    }

                    UndertakeSubmitData.typeCheckPass -> {
                        checkItemChild.status = 1
                    }
                }
                checkItemChild.isSubmitData = true
            }
        } else {
            checkItemChild.child?.forEach {
                applyStatus(list, it, submitDataList)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A child screen that returns any other result code leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            withLoadingDialog {
                activityResultCoroutine(requestCode, data)
            }
        }
    }

    override fun unInit() {
        super.unInit()
    }

    // 通过反射调用绑定类的静态工厂方法创建视图绑定
    override fun getContentViewBinding(): ActivityUndertakeCheckHomeBinding =
        ActivityUndertakeCheckHomeBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityUndertakeCheckHomeBinding

    private suspend fun activityResultCoroutine(
        requestCode: Int,
        data: Intent?
    ) {

        // For 4001 the matching item gets qualifiedStatus 2, and for 5001 it gets 1. For both
        // codes, roomStatus becomes 2 whenever the local record is found, even when no
        // roomRelationCheckId came back. Other codes skip straight to the refreshes.
        if (requestCode == 4001 || requestCode == 5001) {

            withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext)
                    .checkItemListRepository()
                    .find(batchId = batchId, roomCode = roomCode)
            }?.let {

                it.roomStatus = 2

                val relativeId = data?.getStringExtra("roomRelationCheckId")

                relativeId?.let { roomRelativeId ->
                    it.checkItems.find { item ->
                        item.roomRelationCheckId == roomRelativeId
                    }?.let { item ->
                        val position = it.checkItems.indexOf(item)
                        when (requestCode) {
                            4001 -> item.qualifiedStatus = 2
                            5001 -> item.qualifiedStatus = 1
                        }

                        (it.checkItems as MutableList)[position] = item
                    }
                }

                // The edited record is saved on Dispatchers.IO only after the in-memory changes
                // are made.
                withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext)
                        .checkItemListRepository().update(it)
                }
            }

            // Set for both codes even when no local record was found.
            setResult(Activity.RESULT_OK)
        }

        // Same order as in init: counts first, so the status refresh reads the current pending
        // figure.
        refreshCheckItemProblemCount()
        refreshCheckItemStatus()
        contentBinding.rvUndertakeCheckList.adapter?.notifyDataSetChanged()
    }

    /**
     * Maps adapter actions to screens: -1 opens details, 0 opens the fail screen, and 1 opens the
     * pass screen or a revoke prompt.
     */
    class UndertakeCheckItemClickListener(
        private val checkItem: UndertakeCheckItem,
        private val activity: UndertakeCheckHomeActivity
    ) :
        OnItemActionListener<UndertakeCheckItemChild> {
        override fun onItemAction(item: UndertakeCheckItemChild, action: Int) {

            when (action) {
                -1 -> {

                    // Details need the network, so nothing opens when offline.
                    if (!AppUtils.isNetworkConnected(activity.baseContext)) {
                        activity.toast("请连接网络后重试")
                        return
                    }
                    item.run {
                        // The title is built as grandparent-parent-item; a missing ancestor
                        // appears as the text null.
                        UndertakeCheckDetailActivity.start(
                            activity = activity,
                            roomRelationCheckId = roomRelationCheckId!!,
                            checkItemName = "${parent?.parent?.name}-${parent?.name}-${name}"
                        )
                    }

                }

                0 -> {
                    // Role 4 or a room with roomStatus 4 ignores the fail action; role 3 may still
                    // use it.
                    if (activity.currentUser?.roleType == 4 || activity.checkItemStatus?.roomStatus == 4) {
                        return
                    }
                    UndertakeCheckFailActivity.start(
                        activity = activity,
                        roomName = activity.roomName,
                        room = checkItem,
                        item = item
                    )
                }

                1 -> {
                    // The pass action is closed to roles 3 and 4 and to a room with roomStatus 4.
                    if (activity.currentUser?.roleType == 3 ||
                        activity.currentUser?.roleType == 4 ||
                        activity.checkItemStatus?.roomStatus == 4
                    ) {
                        return
                    }

                    // An item with a pending local submission cannot change status. Status 0 opens
                    // the pass screen, status 1 asks to revoke, and any other status does nothing.
                    if (!item.isSubmitData) {
                        when (item.status) {
                            0 -> {
                                UndertakeCheckPassActivity.start(
                                    activity = activity,
                                    batchId = activity.batchId,
                                    roomCode = activity.roomCode,
                                    child = item
                                )
                            }
                            1 -> {
                                activity.confirmRevokePass(item)
                            }
                            else -> {}
                        }
                    } else {
                        activity.toast("请同步检查项状态后重试")
                    }
                }
            }
        }

    }


    /**
     * Runs four count queries in parallel and writes totals through the refs. The total is saved
     * add-problem submissions plus local problems for the batch and room, and the two other refs
     * get the counts with handled status 51 and 52. It then loads the problem and submission lists
     * and calls countIssues on every top-level item. Awaiting an already completed Deferred
     * returns the same list each time, so each list query runs once however many items there are.
     */
    private class ProblemCountRefresher(
        private val checkItemRepository: CheckItemRepository,
        private val checkProblemApi: CheckProblemApi,
        private val problemCount: Ref.IntRef,
        private val passCount: Ref.IntRef,
        private val cancelCount: Ref.IntRef,
        private val item: UndertakeCheckItem,
        private val activity: UndertakeCheckHomeActivity
    ) {
        suspend fun refresh() {
            coroutineScope {
                val saved =
                    async { checkItemRepository.countByUserBatchRoomType(UserUtils.getUserId()!!, activity.batchId, activity.roomCode, UndertakeSubmitData.typeAddProblem) }
                val repaired = async { checkProblemApi.getLocalCountByBatch(activity.batchId, activity.roomCode) }
                val pass = async { checkProblemApi.getLocalCountByHandledStatus(activity.batchId, activity.roomCode, 51) }
                val cancelCount = async { checkProblemApi.getLocalCountByHandledStatus(activity.batchId, activity.roomCode, 52) }

                problemCount.element = saved.await() + repaired.await()
                passCount.element = pass.await()
                this@ProblemCountRefresher.cancelCount.element = cancelCount.await()

                // The list queries start only after all counts are in
                val problemListCall = async { checkProblemApi.getLocalByBatch(activity.batchId, activity.roomCode) }
                val submitDataCall = async { checkItemRepository.listByUserBatchRoom(UserUtils.getUserId()!!, activity.batchId, activity.roomCode) }

                item.checkItems.forEach {
                    activity.countIssues(it, problemListCall.await(), submitDataCall.await())
                }
            }
        }
    }
}
