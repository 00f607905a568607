/*
 * Builds a summary screen of tappable entries, each opening a web page through webProvider.
 * initView registers a broadcast receiver and then fills the list. A tap stores the entry's index
 * in selectedIndex and calls jumpToSelectedPage. If the first entry is tapped with no current
 * project, openProjectList sets waitingForProject; the next "statement.SummaryFragment.update"
 * broadcast clears the flag and replays the jump with the same index.
 */
package cn.brireno.qc.ui.statement

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.data.DataManager
import app.support.BroadcastHelper
import cn.brireno.librarycommon.base.BaseFragment
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.router.provider.StatementProjectClicker
import cn.brireno.librarycommon.utils.BuildConfigHelper
import cn.brireno.librarycommon.utils.StatusBarUtils
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.project.ProjectListActivity
import kotlinx.android.synthetic.main.fragment_summary_layout.*
import kotlinx.coroutines.launch

class SummaryFragment : BaseFragment(), StatementProjectClicker {
    /**
     * Set only by openProjectList and cleared by the receiver, so only the first broadcast after a
     * project pick replays a jump.
     */
    private var waitingForProject = false
    /**
     * Starts at -1, which matches no branch in jumpToSelectedPage, so a jump before any tap does
     * nothing.
     */
    private var selectedIndex = -1

    private fun loadSummaryItems() = launch {
        // The list is rebuilt every time the fragment is shown again, so old entries are removed
        // first to keep them from piling up.
        containerL.removeAllViews()
        // titles and icons are parallel lists: position i in one matches position i in the other,
        // and that position is the selectedIndex handled in jumpToSelectedPage.
        val titles= arrayListOf("工程检查","生产指标看板")
        val icons= arrayListOf(R.mipmap.summary_gcjc,R.mipmap.summary_sczbkb)
        try {
            val body = DataManager.getInstance(requireContext()).checkProcessRoles().body
            // The third entry (index 2) is added only when the body is exactly true. A false or
            // null body, or a thrown exception, leaves two entries at indexes 0 and 1.
            if (body == true) {
                titles.add("项目看板")
                icons.add(R.mipmap.summary_xmkb)
            }
        } catch (e: Exception) {
            // 权限查询失败时，按普通用户展示
        }

        titles.forEachIndexed { index, title ->

            val summaryView = LayoutInflater.from(requireContext()).inflate(
                R.layout.home_summary_item_layout,
                null, false
            )
            summaryView.findViewById<TextView>(R.id.titleTv).apply {
                text = title
                setCompoundDrawablesWithIntrinsicBounds(
                    icons[index],
                    0,
                    0,
                    0
                )
                setOnClickListenerWithTrigger {
                    // Each listener captures its own index, so a tap on the third entry stores 2.
                    this@SummaryFragment.selectedIndex = index
                    jumpToSelectedPage()
                }
            }
            containerL.addView(summaryView)

        }
        // Passing containerL as the root appends the footer after all entries.
        View.inflate(
            requireContext(),
            R.layout.item_bottom_summary,
            containerL
        )

    }
    private fun registerUpdateReceiver() {
        BroadcastHelper.getInstance(requireContext()).registerReceiver(
            "statement.SummaryFragment.update",
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Broadcasts that arrive while no project pick is pending are ignored.
                    if (waitingForProject) {
                        waitingForProject = false
                        jumpToSelectedPage()
                    }
                }
            }
        )
    }

    private fun jumpToSelectedPage() {
        // Only index 0 depends on a current project. Indexes 1 and 2 open their pages directly.
        when (selectedIndex) {
            0 -> {
                if (ProjectFactory.currentProjectBean==null){
                    openProjectList()
                    return
                }
                val title="${ProjectFactory.currentProjectBean?.parentName}-${ProjectFactory.currentProjectBean?.projshortname}"
                // Release mode selects one host, and every other mode selects the other.
                val url=when(BuildConfigHelper.mode){
                    BuildConfigHelper.MODE_RELEASE-> "https://h5.portal.example/#/project-check-report/home?stageCode=${ProjectFactory.currentProjectBean?.proStageCode}"
                    else-> "http://h5.group.example/#/project-check-report/home?stageCode=${ProjectFactory.currentProjectBean?.proStageCode}"
                }
                // Passes this fragment as the StatementProjectClicker, so the page can call
                // onStatementProjectClicker to choose another project.
                webProvider?.jumpToWebWithChooseProject(requireContext(), title, url, true, this)
            }
            1 -> {
                var url=when(BuildConfigHelper.mode){
                    BuildConfigHelper.MODE_RELEASE-> "http://h5.portal.example/#/indicator-statements/index?providerGuid="
                    BuildConfigHelper.MODE_DEBUG-> "http://h5.group.example/#/indicator-statements/index?providerGuid="
                    else-> "http://uat.h5.portal.example/#/indicator-statements/index?providerGuid="
                }

                // Appends the current supplier's id to the providerGuid parameter.
                url += UserUtils.getCurrentSupplier()?.id
                webProvider?.jumpToWeb(requireContext(),"",url,false)
            }
            2 -> {
                var url=when(BuildConfigHelper.mode){
                    BuildConfigHelper.MODE_RELEASE->"http://h5.portal.example/#/project-statements/project-select"
                    BuildConfigHelper.MODE_DEBUG->"http://h5.group.example/#/project-statements/project-select"
                    else->"http://uat-h5.portal.example/#/project-statements/project-select"
                }
                webProvider?.jumpToWeb(requireContext(),"",url,false)
            }
        }
    }

    private fun openProjectList() {
        // The flag is set before the activity starts, so the broadcast sent after a choice finds
        // it set.
        waitingForProject = true
        ProjectListActivity.launch(
            requireActivity(),
            true,
            200,
            false
        )
    }

    override fun getLayoutID(): Int = R.layout.fragment_summary_layout

    override fun initView() {
        // Adds top padding equal to the status bar height, so the top layout sits below the status
        // bar.
        topLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(requireContext()), 0, 0)
        registerUpdateReceiver()
        loadSummaryItems()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses the same action string as registerUpdateReceiver so that the matching receiver is
        // removed.
        BroadcastHelper.getInstance(requireContext()).unregisterReceiver("statement.SummaryFragment.update")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Rebuilding here runs the role check again, so the third entry can appear or
            // disappear.
            loadSummaryItems()
        }
    }

    override fun onStatementProjectClicker() {
        // Reopens the project list; after the broadcast, the jump is replayed with the current
        // selectedIndex.
        openProjectList()
    }
}
