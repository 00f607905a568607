/*
 * Shows a pager of six question-list tabs, each titled with a count read from the local database,
 * and uploads unsynced local drafts and modifications. Counts are filled by getCount, which then
 * rebuilds the tab headers through setupTabs. A sync can start on its own when the view is set up
 * or by a tap. Each uploaded item reports back through a callback. Once every item has reported,
 * onSyncProgress refreshes the list pages and reloads the counts. The filter string is shared by
 * all the database queries and by every newly created page.
 */
package app.decorate.question

import analysis.DatabaseProvider
import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import callback.SyncCallback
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
import kotlinx.android.synthetic.main.fragment_question.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import qc.adapter.DecQuestionSyncManager
import upload.OssUploader

class DecQuestionFragment : BaseFragment() {
    /**
     * Read when a page is created and by every query; changing it refreshes nothing until a reload
     * or sync runs.
     */
    var filter = ""
    /**
     * Keyed by pager position, so a recreated page replaces the older entry for that slot.
     */
    private val fragments = HashMap<Int, QuestionListFragment>()
    private var tabMediator: TabLayoutMediator? = null
    override fun getLayoutID(): Int = R.layout.fragment_question

    /**
     * Index i holds the count shown on tab i: index 0 is the overall total and indexes 1 to 5 are
     * per-status counts.
     */
    private val counts = Array(6) { 0 }
    private val tabTitles = arrayOf("全部", "待整改", "重新整改", "待复验", "非正常关闭", "正常关闭")

    /**
     * The adapter is set before setupTabs because attaching a TabLayoutMediator needs the pager to
     * have one. Tabs first show zero counts, then getCount fills them in.
     */
    override fun initView() {
        tabLayout.addOnTabSelectedListener(TabSelectedListener())
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return tabTitles.size
            }

            override fun createFragment(position: Int): Fragment {
                // The latest page for each position is kept, with the filter current when it is
                // created. Only pages created this way appear in fragments, and only they are
                // refreshed later.
                return QuestionListFragment.newInstance(position, filter).also { fragments[position] = it }
            }
        }
        tvUpdate.setOnClickListenerWithTrigger {
            checkNetEnable()
        }
        setupTabs()
        getCount()
        autoSync()
    }

    // Syncs on its own over Wi-Fi, or over any network when auto download is enabled
    private fun autoSync(){
        // Returns unless the device is on Wi-Fi, or is connected and the autoDownload setting is
        // on.
        if (!AppUtils.isWifi(requireContext()) && !(AppUtils.isNetworkConnected(requireContext()) && SPHelper.sp.autoDownload)){
            return
        }
        launch {
            // Draft questions are narrowed by filter, the current user and the project stage; with
            // no project, the stage code is an empty string.
            val drafts = withContext(Dispatchers.IO) {
                val projectStageCode =ProjectFactory.currentProjectBean?.proStageCode ?: ""
                DatabaseProvider.getDatabase(requireContext())
                    .draftQuestionDao()
                    .getList(SPHelper.sp.userName ?: "",projectStageCode,1,filter)?.toMutableList()
            }
            // Modifications are matched by user and stage only; filter does not apply to them.
            val modifies = withContext(Dispatchers.IO) {
                val projectStageCode =  ProjectFactory.currentProjectBean?.proStageCode ?: ""
                DatabaseProvider.getDatabase(requireContext())
                    .modifyDao()
                    .getList(SPHelper.sp.userName ?: "",projectStageCode)
            }
            // Sync runs only if at least one of the two lists has items.
            if (drafts.isNullOrEmpty() && modifies.isNullOrEmpty()) {
                return@launch
            }

            // If the uploader cannot be set up, the automatic sync stops without any message.
            try {
                OssUploader.init(requireContext())
            }catch (ex:Exception){
                return@launch
            }
            try {
                syncData(drafts!!, modifies!!)
            }catch (ex:Exception){

            }
        }
    }

    /**
     * Sync started by tapping tvUpdate; with no network it does nothing.
     */
    private fun checkNetEnable() {
        if (!AppUtils.isNetworkConnected(requireContext())) {
            return
        }
        launch {
            val drafts = withContext(Dispatchers.IO) {
                val projectStageCode =  ProjectFactory.currentProjectBean?.proStageCode ?: ""
                DatabaseProvider.getDatabase(requireContext())
                    .draftQuestionDao().getList(SPHelper.sp.userName ?: "",projectStageCode,1,filter)?.toMutableList()
            }
            val modifies = withContext(Dispatchers.IO) {
                val projectStageCode =  ProjectFactory.currentProjectBean?.proStageCode ?: ""
                DatabaseProvider.getDatabase(requireContext())
                    .modifyDao().getList(SPHelper.sp.userName ?: "",projectStageCode)
            }
            if (drafts.isNullOrEmpty() && modifies.isNullOrEmpty()) {
                // Unlike autoSync, the manual path tells the user when there is nothing to upload.
                toast("当前没有待同步的数据！")
                return@launch
            }
            OssUploader.init(requireContext())
            // On a network that is not Wi-Fi with autoDownload off, a confirm dialog is shown, and
            // syncData runs only from its right-hand action.
            if (AppUtils.isWifi(requireContext()) || SPHelper.sp.autoDownload) {
                syncData(drafts!!, modifies!!)
            } else {
                ConfirmDialog.ConfirmDialogBuilder(requireActivity())
                    .setTitle("是否确认同步？")
                    .setSubTitle("当前网络为非wifi环境，是否确认继续同步数据？")
                    .setOnRightAction { syncData(drafts!!, modifies!!) }
                    .create().show()
            }
        }
    }

    /**
     * Queries run one after another on the IO dispatcher. For example, i = 3 calls
     * countByParent(3, …), while i = 0 uses count for the total. Tabs are rebuilt only after all
     * six values are stored.
     */
    private fun getCount() {
        launch {
            val projectStageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
            for (i in 0..5) {
                counts[i] = withContext(Dispatchers.IO) {
                    if (i != 0) {
                        DatabaseProvider.getDatabase(requireContext()).questionDao().countByParent(i,SPHelper.sp.userName ?: "", projectStageCode,filter)
                    } else {
                        DatabaseProvider.getDatabase(requireContext()).questionDao().count(SPHelper.sp.userName ?: "",projectStageCode,filter)
                    }
                }
            }
            setupTabs()
        }
    }

    private fun setupTabs() {

        // The pager's current page gets the selected style. These
        // colours and sizes must stay in step with TabSelectedListener.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.setCustomView(R.layout.task_tab_item_layout)
            val titleTv = tab.customView?.findViewById<TextView>(R.id.titleTv)
            val countTv = tab.customView?.findViewById<TextView>(R.id.countTv)
            titleTv?.text = tabTitles[position]
            countTv?.text = "(${counts[position]})"
            if (position == viewPager.currentItem) {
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
     * Each item's upload is started, then a listener is registered under its questionId. success
     * and failed are local variables shared by every callback created in this call, so all of them
     * add to the same running totals.
     */
    private fun syncData(drafts: MutableList<DraftQuestionBean>, modifies: List<ModifyBean>) {
        showLoadingDialog("数据同步中...")
        var success = 0
        var failed = 0
        // Example: 2 drafts and 1 modification give total 3, so the loading dialog stays open
        // until three callbacks have reported.
        val total = drafts.size + modifies.size
        for (draft in drafts) {
            DecQuestionSyncManager.syncQuestion(requireContext(), draft)
            DecQuestionSyncManager.registerSyncListener(draft.questionId, object : SyncCallback {
                override fun onSuccess() {
                    success++
                    onSyncProgress(failed, success, total)
                }

                override fun onFailed() {
                    failed++
                    onSyncProgress(failed, success, total)
                }

                override fun onProgress(progress: Long, max: Long) {

                }
            })
        }
        for (modify in modifies) {
            DecQuestionSyncManager.dispatchModify(requireContext(), modify)
            DecQuestionSyncManager.registerSyncListener(modify.questionId, object : SyncCallback {
                override fun onSuccess() {
                    success++
                    onSyncProgress(failed, success,total)
                }

                override fun onFailed() {
                    failed++
                    onSyncProgress(failed, success, total)
                }

                override fun onProgress(progress: Long, max: Long) {

                }
            })
        }
    }


    /**
     * Calls that arrive before every item has reported return at once. Only the call that brings
     * failed + success up to total refreshes the pages and counts and closes the dialog.
     */
    private fun onSyncProgress(failed: Int,success: Int,total:Int) {
        if ((failed + success) != total) {
            return
        }
        fragments.values.forEach { it.refresh() }
        getCount()
        dismissLoadingDialog()
        // If every item failed, the dialog still closes, but no completion message is shown.
        if(success != 0) {
            toast("数据同步完成！")
        }
    }

    /**
     * Restyles tabs as the selection changes after setupTabs has built them. It is a nested class,
     * not an inner one, so it can reach only the tab's own views.
     */
    class TabSelectedListener : TabLayout.OnTabSelectedListener {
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

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

    }

    /**
     * Refreshes only the pages at positions 0 and 1, and only if they have been created. The other
     * pages keep their lists, but all six counts are reloaded.
     */
    fun  reloadTabs(){
        fragments[0]?.refresh()
        fragments[1]?.refresh()
        getCount()
    }

    /**
     * Refreshes every page created so far, then reloads all counts.
     */
    fun reloadAll(){
        fragments.values.forEach { it.refresh() }
        getCount()
    }

    /**
     * The mediator is detached and dropped before the view is destroyed, so it no longer links the
     * old tabLayout and viewPager.
     */
    override fun onDestroyView() {
        tabMediator?.detach()
        tabMediator = null
        super.onDestroyView()
    }
}
