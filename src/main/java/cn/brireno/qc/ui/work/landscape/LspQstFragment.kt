/*
 * Shows saved questions in a six-tab pager, with a count on each tab, and uploads local draft and
 * modification records. initView connects the tab listener, the page adapter and the update
 * button, then builds the tabs, loads the counts and may start a sync on its own. getCount runs
 * one database count per tab off the main thread and then rebuilds the tabs through setupTabs.
 * Both sync paths read the pending drafts and modifications, set up OssUploader and hand the lists
 * to syncData. syncData counts the result callbacks and refreshes every page held in the shared
 * fragments map once all have arrived.
 */
package cn.brireno.qc.ui.work.landscape

import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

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

import analysis.DatabaseProvider
import app.sync2.LspQuestionSyncManager
import upload.OssUploader
import callback.SyncCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LspQstFragment : BaseFragment() {

    /**
     * Maps pager position to page fragment. It is filled by the tag lookup on restore and by
     * createFragment, so refresh calls reach only pages the pager has built or restored.
     */
    private val fragments = hashMapOf<Int, QuestionListFragment>()
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Indexed like tabTitles. Index 0 holds the total from count, and indices 1 to 5 hold
     * countByParent results for that same index. setupTabs reads these values when it builds each
     * tab's label.
     */
    private val counts = arrayOf(0, 0, 0, 0, 0, 0)
    private val tabTitles = arrayOf("全部", "待整改", "重新整改", "待复验", "非正常关闭", "正常关闭")
    /**
     * Passed to each new page when it is created, and read again by every count and sync query
     * below.
     */
    var keyword = ""

    override fun getLayoutID(): Int = R.layout.fragment_question

    override fun initView() {
        // Added once to the TabLayout. Rebuilding the tabs in setupTabs does not add another
        // listener.
        view?.findViewById<TabLayout>(R.id.tabLayout)?.addOnTabSelectedListener(TabChangeListener())
        // Pages restored with this fragment come back by their adapter tag, not through createFragment.
        tabTitles.indices.forEach { (childFragmentManager.findFragmentByTag("f$it") as? QuestionListFragment)?.let { f -> fragments[it] = f } }
        view?.findViewById<ViewPager2>(R.id.viewPager)?.adapter =
            object : FragmentStateAdapter(this) {

                override fun getItemCount(): Int = tabTitles.size

                override fun createFragment(position: Int): Fragment {
                    // Always builds a new instance and stores it, so the map holds the latest
                    // fragment the pager shows. Only pages the pager has already asked for or restored are in the map.
                    return QuestionListFragment.newInstance(position, keyword).also {
                        fragments[position] = it
                    }
                }
            }

        // Manual sync. It goes through the network check and may ask for confirmation before
        // uploading.
        view?.findViewById<TextView>(R.id.tvUpdate)?.setOnClickListenerWithTrigger {
            checkNetEnable()
        }

        // Order matters: the first setupTabs shows all counts as zero. getCount then fills them in
        // asynchronously and rebuilds the tabs with the real numbers.
        setupTabs()
        getCount()
        autoSync()
    }

    /**
     * Refreshes only pages 0 and 1, though the counts are reloaded for all six tabs.
     */
    fun refreshCounts() {
        fragments[0]?.refresh()
        fragments[1]?.refresh()
        getCount()
    }

    /**
     * Refreshes only pages already in the map. Pages not built yet will load fresh data when they
     * are created.
     */
    fun refreshAllFragments() {
        fragments.values.forEach { it.refresh() }
        getCount()
    }

    /**
     * 自动同步：WIFI 环境下，或已联网且 autoDownload=true 时执行
     */
    private fun autoSync() {
        // Continues on Wi-Fi, or when connected with autoDownload set. For example, mobile data
        // with autoDownload false returns here and nothing is queried.
        if (!AppUtils.isWifi(requireContext()) &&
            (!AppUtils.isNetworkConnected(requireContext()) || !SPHelper.getSP().autoDownload)
        ) return

        launch {
            val draftList = withContext(Dispatchers.IO) {
                // Drafts are filtered by user name, the current project stage code, the fixed
                // argument 1 and the keyword. A missing user or project is passed as an empty
                // string.
                DatabaseProvider.getDatabase(requireContext()).draftQuestionDao().getList(
                    SPHelper.getSP().userName ?: "",
                    ProjectFactory.currentProjectBean?.proStageCode ?: "",
                    1, keyword
                )
            }
            val modifyList = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).modifyDao().getList(
                    SPHelper.getSP().userName ?: "",
                    ProjectFactory.currentProjectBean?.proStageCode ?: ""
                )
            }
            // With nothing pending, OssUploader is never set up and no loading dialog appears.
            if (draftList.isNullOrEmpty() && modifyList.isNullOrEmpty()) return@launch

            // In this unprompted path, an init or sync exception ends the coroutine without any
            // message to the user.
            try {
                OssUploader.init(requireContext())
            } catch (e: Exception) {
                return@launch // OSS 初始化失败，终止
            }

            try {
                syncData(draftList!!, modifyList!!)
            } catch (e: Exception) {
                // 同步异常时忽略
            }
        }
    }

    /**
     * 检查网络后手动同步
     */
    private fun checkNetEnable() {
        // The manual path only needs a connection here. The Wi-Fi state is checked later, to
        // decide whether to ask first.
        if (!AppUtils.isNetworkConnected(requireContext())) return

        launch {
            val draftList = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).draftQuestionDao().getList(
                    SPHelper.getSP().userName ?: "",
                    ProjectFactory.currentProjectBean?.proStageCode ?: "",
                    1, keyword
                )
            }
            val modifyList = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).modifyDao().getList(
                    SPHelper.getSP().userName ?: "",
                    ProjectFactory.currentProjectBean?.proStageCode ?: ""
                )
            }
            // Unlike autoSync, the user is told that there is nothing to upload.
            if (draftList.isNullOrEmpty() && modifyList.isNullOrEmpty()) {
                toast("当前没有待同步的数据！")
                return@launch
            }

            OssUploader.init(requireContext())

            // Asks first only when off Wi-Fi and autoDownload is unset, and syncing then waits for
            // the right-hand action. Off Wi-Fi with autoDownload set, it syncs directly.
            if (!AppUtils.isWifi(requireContext()) && !SPHelper.getSP().autoDownload) {
                ConfirmDialog.ConfirmDialogBuilder(requireActivity()).apply {
                    setTitle("是否确认同步？")
                    setSubTitle("当前网络为非wifi环境，是否确认继续同步数据？")
                    setOnRightAction { syncData(draftList!!, modifyList!!) }
                }.create().show()
            } else {
                syncData(draftList!!, modifyList!!)
            }
        }
    }

    /**
     * Runs the six queries one after another, switching to IO for each one. The tabs are rebuilt
     * once, after all six counts are stored.
     */
    private fun getCount() {
        launch {
            val proStageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
            (0..5).forEach { index ->
                val count = withContext(Dispatchers.IO) {
                    if (index == 0)
                        DatabaseProvider.getDatabase(requireContext()).questionDao()
                            .count(SPHelper.getSP().userName ?: "", proStageCode, keyword)
                    else
                        DatabaseProvider.getDatabase(requireContext()).questionDao()
                            .countByParent(index, SPHelper.getSP().userName ?: "", proStageCode, keyword)
                }
                // Stored back on the coroutine's original context after each IO call returns.
                counts[index] = count
            }
            setupTabs()
        }
    }

    private fun setupTabs() {
        // The old mediator is detached before the new one is attached. Attaching rebuilds every
        // tab through the lambda below, which picks up the latest counts.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(
            view?.findViewById<TabLayout>(R.id.tabLayout)!!,
            view?.findViewById<ViewPager2>(R.id.viewPager)!!
        ) { tab, position ->
            tab.setCustomView(R.layout.task_tab_item_layout)
            val titleTv = tab.customView?.findViewById<TextView>(R.id.titleTv)
            val countTv = tab.customView?.findViewById<TextView>(R.id.countTv)
            titleTv?.text = tabTitles[position]
            countTv?.text = "(${counts[position]})"
            // The current page's tab gets the selected look (green, 16sp) when the tabs are built. The others get
            // the unselected look (grey, 14sp), matching TabChangeListener.
            if (position == view?.findViewById<ViewPager2>(R.id.viewPager)?.currentItem) {
                titleTv?.setTextColor(Color.parseColor("#0D9869"))
                countTv?.setTextColor(Color.parseColor("#0D9869"))
                titleTv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            } else {
                titleTv?.setTextColor(Color.parseColor("#848D8A"))
                countTv?.setTextColor(Color.parseColor("#848D8A"))
                titleTv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
        }.also { it.attach() }
    }

    /**
     * Opens the loading dialog before any upload starts. It is closed only by onSyncProgress once
     * all items have reported back.
     */
    private fun syncData(list: List<DraftQuestionBean>, modifyList: List<ModifyBean>) {
        showLoadingDialog("数据同步中...")
        var failedCount = 0
        var successCount = 0
        // One result is expected per item. For example, 3 drafts and 2 modifications give a total
        // of 5, so completion comes with the fifth onFailed or onSuccess call.
        val total = list.size + modifyList.size

        // 全部条目都有结果后刷新列表并关闭加载框
        fun onSyncProgress() {
            // Fires only when the sum equals total exactly. If every item fails, the dialog still
            // closes and the lists refresh, but no completion toast is shown.
            if (failedCount + successCount == total) {
                fragments.values.forEach { it.refresh() }
                dismissLoadingDialog()
                if (successCount != 0) toast("数据同步完成！")
            }
        }

        list.forEach { item ->
            LspQuestionSyncManager.syncDraftQuestion(requireContext(), item)
            // The listener is registered by questionId after the sync call for that item has been
            // made.
            LspQuestionSyncManager.addSyncListener(item.questionId, object : SyncCallback {
                override fun onProgress(cur: Long, total: Long) {}
                override fun onFailed() { failedCount++; onSyncProgress() }
                override fun onSuccess() { successCount++; onSyncProgress() }
            })
        }

        modifyList.forEach { item ->
            LspQuestionSyncManager.syncModifyQuestion(requireContext(), item)
            LspQuestionSyncManager.addSyncListener(item.questionId, object : SyncCallback {
                override fun onProgress(cur: Long, total: Long) {}
                override fun onFailed() { failedCount++; onSyncProgress() }
                override fun onSuccess() { successCount++; onSyncProgress() }
            })
        }
    }

    /**
     * A nested class with no link to the fragment. It only restyles the custom tab view that
     * setupTabs creates, and uses the same colours and sizes setupTabs uses.
     */
    class TabChangeListener : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val titleTv = tab?.customView?.findViewById<TextView>(R.id.titleTv)
            val countTv = tab?.customView?.findViewById<TextView>(R.id.countTv)
            titleTv?.setTextColor(Color.parseColor("#0D9869"))
            countTv?.setTextColor(Color.parseColor("#0D9869"))
            titleTv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val titleTv = tab?.customView?.findViewById<TextView>(R.id.titleTv)
            val countTv = tab?.customView?.findViewById<TextView>(R.id.countTv)
            titleTv?.setTextColor(Color.parseColor("#848D8A"))
            countTv?.setTextColor(Color.parseColor("#848D8A"))
            titleTv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }

        /**
         * Reselecting a tab leaves its style unchanged.
         */
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    /**
     * Detaches the mediator before the view is torn down, so it no longer binds the TabLayout to
     * the ViewPager2. Clearing the field keeps a later setupTabs from detaching it again.
     */
    override fun onDestroyView() {
        tabMediator?.detach()
        tabMediator = null
        super.onDestroyView()
    }
}
