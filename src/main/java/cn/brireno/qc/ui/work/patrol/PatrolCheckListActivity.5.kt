package cn.brireno.qc.ui.work.patrol

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.ui.work.patrol.adapter.PatrolCheckAdapter
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import database.AppDatabaseUtils
import app.binding.PatrolCheckListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PatrolCheckListActivity : BaseActivityV2<PatrolCheckListBinding>() {

    private lateinit var batchId: String
    private lateinit var templateId: String
    private lateinit var template: PatrolTemplate
    private var singleTemplate = false
    private var currentIndex = 0
    private var isFirstLoad = true

    private lateinit var adapter: PatrolCheckAdapter
    private lateinit var checkItems: List<PatrolCheckItem>
    private val items = ArrayList<PatrolCheckItem>()
    private var doneCount = 0

    private var hasChanges = false
    private var batchFinish = false

    // Counts the offline records still waiting for upload and shows the pull-to-upload tip.
    @SuppressLint("SetTextI18n")
    private fun initTipsView() {
        // The pending tip and progress bar are only set up for a single template. Otherwise they
        // are left untouched.
        if (!singleTemplate) return
        launch {
            val userId = SPHelper.getSP().userId ?: ""
            // The three counts are queried one after another, each on Dispatchers.IO, before any
            // view is changed.
            val measureDataCount = withContext(Dispatchers.IO) {
                AppDatabaseUtils.getDatabase(baseContext).measureApi()
                    .countMeasureValues(userId, batchId)
            }
            val problemCount = withContext(Dispatchers.IO) {
                AppDatabaseUtils.getDatabase(baseContext).patrolProblemDetailDao()
                    .countProblems(userId, batchId)
            }
            val problemOperationCount = withContext(Dispatchers.IO) {
                AppDatabaseUtils.getDatabase(baseContext).checkItemDao()
                    .countOperations(userId, batchId)
            }
            // Progress max is the total of all three pending counts; for example, 2 measure
            // values, 1 problem and 3 operations give 6. The same number sets the tip's
            // visibility.
            currentIndex = measureDataCount + problemCount + problemOperationCount
            contentBinding.pendingCountTv.text = "您有离线数据待上传，下拉可上传"
            when (currentIndex > 0) {
                true -> contentBinding.pendingCountTv.visibility = View.VISIBLE
                false -> contentBinding.pendingCountTv.visibility = View.GONE
            }
            // Progress restarts at 0 each time the pending total is recounted.
            contentBinding.progressBar.progress = 0
            contentBinding.progressBar.max = currentIndex
        }
    }

    private fun startItemCheck(position: Int, item: PatrolCheckItem, level: Int) {
        launch {
            queryChildren(item, position, level)
        }
    }

    /**
     * Either action registered below triggers the same full updateView refresh.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            L.i("--------- updateView----------")
            updateView()
        }
    }

    private fun registerUpdateReceiver() {
        val filter = IntentFilter()
        filter.addAction("cn.brireno.qc.patrol.update")
        filter.addAction("cn.brireno.qc.patrol.question.update")
        registerReceiver(mReceiver, filter)
    }

    // Removes the item and, recursively, all of its children from the list.
    private fun removeItemTree(item: PatrolCheckItem) {
        items.remove(item)
        if (item.children.isNullOrEmpty().not()) {
            item.children?.forEach { child ->
                removeItemTree(child)
            }
            // Clearing children means a later call on this item removes only the item itself and
            // does not walk its old subtree again.
            item.children = null
        }
    }

    private fun setItemChecked(item: PatrolCheckItem, checked: Boolean, notify: Boolean) {
        launch {
            resetData(checked, item, notify)
        }
    }
}
