/*
 * Shows questions in six status tabs, each with a count in its title, and uploads draft and modify
 * records that are still stored locally. initView gives the ViewPager2 an adapter with one list
 * page per tab, builds the tabs, then starts a count load and an automatic sync attempt. getCount
 * fills the shared counts array on the IO dispatcher and then rebuilds the tabs so their titles
 * show the new numbers. Syncing reads the pending records, starts the uploader, passes each record
 * to QuestionSyncManager and tallies its callbacks until every record has reported. When all have
 * reported, it refreshes the pages and closes the loading dialog.
 */
package app.ui.draft

import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.check.QuestionSyncManager
import analysis.DatabaseProvider
import cn.brireno.librarycommon.base.BaseFragment
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brireno.librarydb.bean.check.DraftQuestionBean
import com.brireno.librarydb.bean.check.ModifyBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import upload.OssUploader
import callback.SyncCallback

class QuestionFragment : BaseFragment() {
    /**
     * Holds the latest list page built for each tab position, so refresh calls reach the pages
     * on screen.
     */
    private val fragments = hashMapOf<Int, QuestionListFragment>()
    /**
     * Holds one count per tab, in the same order as tabTitles, with index 0 as the total. getCount
     * writes it and setupTabs reads it when each tab view is built.
     */
    private val counts = arrayOf(0, 0, 0, 0, 0, 0)
    private val tabTitles = arrayOf(
        "全部",
        "待整改",
        "重新整改",
        "待复验",
        "非正常关闭",
        "正常关闭"
    )
    /**
     * Filters every DAO query and is passed to each list page. Pages and queries use whatever
     * value this has at the moment they are created.
     */
    var projectType = ""
    /**
     * Kept so setupTabs can detach the earlier mediator before it attaches a new one, which leaves
     * one mediator bound to the TabLayout and ViewPager2.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun getLayoutID(): Int {
        return R.layout.fragment_question
    }

    /**
     * Restyles a tab's custom view when the selection changes: a green 16sp title when selected, a
     * grey 14sp title when not. Only the colour of the count changes, not its size. These values
     * match the ones setupTabs applies when it builds the tabs.
     */
    class QuestionTabListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val tvTitle = tab?.customView?.findViewById<TextView>(R.id.titleTv)
            val tvCount = tab?.customView?.findViewById<TextView>(R.id.countTv)
            tvTitle?.setTextColor(Color.parseColor("#0D9869"))
            tvCount?.setTextColor(Color.parseColor("#0D9869"))
            tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val tvTitle = tab?.customView?.findViewById<TextView>(R.id.titleTv)
            val tvCount = tab?.customView?.findViewById<TextView>(R.id.countTv)
            tvTitle?.setTextColor(Color.parseColor("#848D8A"))
            tvCount?.setTextColor(Color.parseColor("#848D8A"))
            tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }
    }

    private fun autoSync() {
        // && binds tighter than ||, so this means wifi, or else a connection together with
        // autoDownload. On mobile data with autoDownload off, nothing is synced.
        if (AppUtils.isWifi(requireContext()) || AppUtils.isNetworkConnected(requireContext()) && SPHelper.getSP().autoDownload) {
            launch {
                val questionList = withContext(Dispatchers.IO) {
                    val questionDao = DatabaseProvider.getDatabase(requireContext()).draftQuestionDao()
                    val userName = SPHelper.getSP().userName ?: ""
                    val projectId = ProjectFactory.currentProjectBean?.proStageCode ?: ""
                    questionDao.getList(userName, projectId, 1, projectType)
                }
                val modifyList = withContext(Dispatchers.IO) {
                    val modifyDao = DatabaseProvider.getDatabase(requireContext()).modifyDao()
                    val userName = SPHelper.getSP().userName ?: ""
                    val projectId = ProjectFactory.currentProjectBean?.proStageCode ?: ""
                    modifyDao.getList(userName, projectId)
                }
                // A sync starts when either list has entries. Any exception from starting the
                // uploader or from syncing ends the coroutine with no message.
                if (!questionList.isNullOrEmpty() || !modifyList.isNullOrEmpty()) {
                    try {
                        OssUploader.init(requireContext())
                    } catch (e: Exception) {
                        return@launch
                    }
                    try {
                        syncQuestions(questionList!!, modifyList!!)
                    } catch (e: Exception) {
                        return@launch
                    }
                }
            }
        }
    }

    /**
     * Runs when tvUpdate is clicked and needs a network connection. Unlike autoSync, it shows a
     * toast when nothing is pending and does not catch exceptions.
     */
    private fun checkNetEnable() {
        if (!AppUtils.isNetworkConnected(requireContext()))
            return
        launch {
            val questionList = withContext(Dispatchers.IO) {
                val questionDao = DatabaseProvider.getDatabase(requireContext()).draftQuestionDao()
                val userName = SPHelper.getSP().userName ?: ""
                val projectId = ProjectFactory.currentProjectBean?.proStageCode ?: ""
                questionDao.getList(userName, projectId, 1, projectType)
            }
            val modifyList = withContext(Dispatchers.IO) {
                val modifyDao = DatabaseProvider.getDatabase(requireContext()).modifyDao()
                val userName = SPHelper.getSP().userName ?: ""
                val projectId = ProjectFactory.currentProjectBean?.proStageCode ?: ""
                modifyDao.getList(userName, projectId)
            }
            if (questionList.isNullOrEmpty() && modifyList.isNullOrEmpty()) {
                toast("当前没有待同步的数据！")
                return@launch
            }
            OssUploader.init(requireContext())
            // On wifi, or when autoDownload is on, the sync starts at once. Otherwise it starts
            // only after the user confirms with the dialog's right action.
            if (AppUtils.isWifi(requireContext()) || SPHelper.getSP().autoDownload) {
                syncQuestions(questionList!!, modifyList!!)
            } else {
                ConfirmDialog.ConfirmDialogBuilder(requireActivity())
                    .setTitle("是否确认同步？")
                    .setSubTitle("当前网络为非wifi环境，是否确认继续同步数据？")
                    .setOnRightAction {
                        syncQuestions(questionList!!, modifyList!!)
                    }
                    .create().show()
            }
        }
    }

    /**
     * Runs six queries one after another, each on the IO dispatcher. For tabs other than 0, the
     * tab index itself is passed as the status, so tab 3 calls countByParent(3, ...). Once all six
     * are stored, the tabs are rebuilt so their titles show the new counts.
     */
    private fun getCount() {
        launch {
            val projectId = ProjectFactory.currentProjectBean?.proStageCode ?: ""
            repeat(6) {
                counts[it] = withContext(Dispatchers.IO) {
                    val dao = DatabaseProvider.getDatabase(requireContext()).questionDao()
                    val userName = SPHelper.getSP().userName ?: ""
                    // tab 0 counts all statuses, the other tabs count one status each
                    if (it != 0) {
                        dao.countByParent(it, userName, projectId, projectType)
                    } else {
                        dao.count(userName, projectId, projectType)
                    }
                }
            }
            setupTabs()
        }
    }

    /**
     * The mediator's lambda runs for each tab when attach is called and reads counts at that
     * moment. A rebuild after getCount therefore shows fresh numbers, while the first call from
     * initView shows zeros.
     */
    private fun setupTabs() {
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(
            requireView().findViewById(R.id.tabLayout),
            requireView().findViewById(R.id.viewPager)
        ) { tab, position ->
            tab.setCustomView(R.layout.task_tab_item_layout)
            val tvTitle = tab.customView?.findViewById<TextView>(R.id.titleTv)
            val tvCount = tab.customView?.findViewById<TextView>(R.id.countTv)
            tvTitle?.text = tabTitles[position]
            tvCount?.text = "(${counts[position]})"
            // The current page's tab gets selected styling here because the listener only reacts to
            // later selection changes.
            if (position == requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem) {
                tvTitle?.setTextColor(Color.parseColor("#0D9869"))
                tvCount?.setTextColor(Color.parseColor("#0D9869"))
                tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            } else {
                tvTitle?.setTextColor(Color.parseColor("#848D8A"))
                tvCount?.setTextColor(Color.parseColor("#848D8A"))
                tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
        }.also { it.attach() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView() {
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(QuestionTabListener())
        // Pages are child fragments of this fragment. Each new page is recorded in fragments under
        // its position and replaces any earlier page there.
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return tabTitles.size
            }

            override fun createFragment(position: Int): Fragment {
                return QuestionListFragment.newInstance(position, projectType).also {
                    fragments[position] = it
                }
            }

        }
        requireView().findViewById<TextView>(R.id.tvUpdate).setOnClickListenerWithTrigger {
            checkNetEnable()
        }
        // The tabs are built after the adapter is set because TabLayoutMediator.attach throws if
        // the ViewPager2 has no adapter. The counts arrive later and trigger a second rebuild.
        setupTabs()
        getCount()
        autoSync()
    }

    /**
     * Shows the loading dialog, then starts each record's sync and registers a callback keyed by
     * its questionId. The callbacks share the two local counters, and each one adds to a counter
     * and passes the totals to onSyncProgress. For example, with 2 drafts and 1 modify record the
     * total is 3. The sync ends when successes and failures add up to 3, such as 2 successes and 1
     * failure.
     */
    private fun syncQuestions(
        questionList: List<DraftQuestionBean>,
        modifyList: List<ModifyBean>
    ) {
        showLoadingDialog("数据同步中...")

        var successCount = 0
        var failCount = 0
        val totalCount = questionList.size + modifyList.size

        questionList.forEach {
            QuestionSyncManager.syncQuestion(requireContext(), it)
            QuestionSyncManager.registerSyncListener(it.questionId, object : SyncCallback {
                override fun onFailed() {
                    failCount++
                    onSyncProgress(failCount, successCount, totalCount)
                }

                override fun onSuccess() {
                    successCount++
                    onSyncProgress(failCount, successCount, totalCount)
                }

                override fun onProgress(soFarBytes: Long, totalBytes: Long) {

                }
            })
        }
        modifyList.forEach {
            QuestionSyncManager.syncModifyQuestion(requireContext(), it)
            QuestionSyncManager.registerSyncListener(it.questionId, object : SyncCallback {
                override fun onFailed() {
                    failCount++
                    onSyncProgress(failCount, successCount, totalCount)
                }

                override fun onSuccess() {
                    successCount++
                    onSyncProgress(failCount, successCount, totalCount)
                }

                override fun onProgress(soFarBytes: Long, totalBytes: Long) {

                }
            })
        }
    }

    /**
     * Acts only once every record has reported. It refreshes all created pages and closes the
     * dialog, but the tab counts are not reloaded here. If every record failed, the dialog closes
     * without a toast.
     */
    private fun onSyncProgress(failCount: Int, successCount: Int, totalCount: Int) {
        if (failCount + successCount == totalCount) {
            fragments.values.forEach {
                it.refresh()
            }
            dismissLoadingDialog()
            if (successCount != 0)
                toast("数据同步完成！")
        }
    }

    /**
     * Refreshes only the pages at positions 0 and 1, and only if they have been created. It then
     * recounts all six tabs and rebuilds them.
     */
    fun refreshFirstTabs() {
        fragments[0]?.refresh()
        fragments[1]?.refresh()
        getCount()
    }

    /**
     * Refreshes every page created so far, then recounts all six tabs and rebuilds them.
     */
    fun refreshAllTabs() {
        fragments.values.forEach { it.refresh() }
        getCount()
    }
}
