/*
 * Shows a two-tab pager of work-face lists and, after two permission checks, lets the user add a
 * work face for the visible tab. init reads the stage, organization and project codes that start
 * put in the intent, builds the pager and registers itself as the project data listener. When
 * onProjectDataOver fires, checkStage runs and then checkUser, and the add button is made visible
 * only when both answer true. currentPage holds the selected tab counted from 1. It picks the
 * category and the list fragment used both when adding and when refreshing after
 * WorkFaceAddActivity returns.
 */
package cn.brireno.qc.ui.work.workface

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import databinding.ActivityWorkFaseBinding
import app.data.DataManager
import app.data.ResultManager
import app.dialog.HintDialog
import listener.ProjectDataListener
import app.ui.workface.WorkFaceListFragment
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.net.data.WorkFaceAddBean
import cn.brireno.qc.ui.work.WorkTitleActivity
import cn.brireno.qc.utils.QcCategory
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch

class WorkFaceActivity : WorkTitleActivity<ActivityWorkFaseBinding>(), ProjectDataListener {
    /**
     * Restyles the tv_tab text in a tab's custom view: selected tabs turn green at 16sp and
     * unselected tabs turn grey at 14sp. The safe calls skip null tabs and tabs without a custom
     * view.
     */
    class TabStyleListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val tabView = tab?.customView
            val textView = tabView?.findViewById<TextView>(R.id.tv_tab)
            textView?.setTextColor(Color.parseColor("#0D9869"))
            textView?.textSize = 16f
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val tabView = tab?.customView
            val textView = tabView?.findViewById<TextView>(R.id.tv_tab)
            textView?.setTextColor(Color.parseColor("#333333"))
            textView?.textSize = 14f
        }

    }

    /**
     * Caches list fragments by zero-based page position; createFragment and pageFragment both fill
     * it, and pageFragment also covers the case where an entry is missing.
     */
    private val fragments: HashMap<Int, WorkFaceListFragment> = HashMap()
    /**
     * Counts from 1, so pager position 0 is page 1; onPageSelected keeps it in step.
     */
    private var currentPage: Int = 1
    /**
     * Tab order and page count: position 0 is the alone tab and position 1 the continue tab.
     */
    private val tabTitleIds = arrayOf(R.string.tv_alone_workface, R.string.tv_continue_workface)
    private var stageCode = ""
    private var orgCode = ""
    private var projectCode = ""

    companion object {
        @JvmStatic
        fun start(
            activity: FragmentActivity?,
            stageCode: String,
            orgCode: String,
            projectCode: String,
        ) {
            // Writes the three codes under the same keys init reads back; a null activity starts
            // nothing.
            val intent = Intent(activity, WorkFaceActivity::class.java)
                .putExtra("stageCode", stageCode)
                .putExtra("orgCode", orgCode)
                .putExtra("projectCode", projectCode)
            activity?.startActivity(intent)
        }

    }

    /**
     * Marks results coming back from WorkFaceAddActivity so onActivityResult can tell them apart.
     */
    private val requestCode3 = 101

    override fun init() {
        // Missing extras become empty strings rather than null.
        stageCode = intent.getStringExtra("stageCode") ?: ""
        orgCode = intent.getStringExtra("orgCode") ?: ""
        projectCode = intent.getStringExtra("projectCode") ?: ""
        setToolbarTitle(R.string.title_workface)
        toolbarBinding.ivToolbarRightMain.visibility = View.VISIBLE
        setupViewPager()
        // Registering here leads to onProjectDataOver, which starts the permission chain that may
        // reveal the add button.
        setDataListener(this)
        contentBinding.tvAddWorkFace.setOnClickListenerWithTrigger {
            // Page 1 maps to FHCY and page 2 to CJCY; with only two tabs, currentPage never takes
            // another value, so the empty fallback is not reached.
            val category: String = if (currentPage == 1) {
                QcCategory.FHCY.code
            } else if (currentPage == 2) {
                QcCategory.CJCY.code
            } else {
                ""
            }
            // Converts back to the zero-based index; if no fragment is found, progress counts as
            // 0.0.
            val progressStr = pageFragment(currentPage - 1)
            val pro = progressStr?.getProgress2() ?: 0.0
            // Progress of 100 or more counts as handed over, so 100.0 only shows a toast while
            // 99.5 goes on to the add screen.
            if (pro >= 100) {
                showToast("移交已完成")
                return@setOnClickListenerWithTrigger
            }
            val bean = WorkFaceAddBean(
                pro,
                "",
                category,
                stageCode = stageCode,
                orgCode = orgCode,
                projectCode = projectCode
            )
            WorkFaceAddActivity.start(this, bean, requestCode3)
        }
    }

    override fun onProjectDataOver() {
        checkStage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 101 refreshes the list on the tab that is currently
        // shown.
        if (requestCode == requestCode3 && resultCode == Activity.RESULT_OK) {
            //刷新
            pageFragment(currentPage - 1)?.finishRefresh()
        }
    }

    /**
     * Checks the stage taken from ProjectFactory's current project, not the stageCode extra, and
     * dismisses the loading dialog on both the success and error paths. A true body moves on to
     * checkUser, false shows the blocking dialog, and a failed checkResult stops the chain.
     */
    private fun checkStage() {
        showLoadingDialog()
        launch {
            try {
                val response =
                    DataManager.getInstance(this@WorkFaceActivity)
                        .checkUserSelect(ProjectFactory.currentProjectBean?.proStageCode ?: "")
                dismissLoadingDialog()
                if (ResultManager.instance.checkResult(response, true)) {
                    // A null body throws here, and the catch below hands that to handleError like
                    // any other failure.
                    if (response.body!!)
                        checkUser()
                    else
                        showNoPermissionDialog()
                }

            } catch (e: Exception) {
                dismissLoadingDialog()
                ResultManager.instance.handleError(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs without a loading dialog and uses the intent's stageCode; only a true body shows the
     * add button, and errors are just printed.
     */
    private fun checkUser() {
        launch {
            try {
                val response =
                    DataManager.getInstance(this@WorkFaceActivity)
                        .checkUserOperation(stageCode)
                if (ResultManager.instance.checkResult(response)) {
                    if (response.body!!)
                        contentBinding.tvAddWorkFace.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setupViewPager() {
        contentBinding.tabLayout.addOnTabSelectedListener(TabStyleListener())
        contentBinding.mViewPagerWorkFace.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps currentPage one ahead of the zero-based pager position.
                currentPage = position + 1
            }
        })

        contentBinding.mViewPagerWorkFace.adapter =
            object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int {
                    return tabTitleIds.size
                }

                // Returns the cached fragment for this position, or builds one with the position
                // and stageCode and caches it.
                override fun createFragment(position: Int): Fragment {
                    return if (fragments.containsKey(position)) {
                        fragments[position]!!
                    } else {
                        val fragment = WorkFaceListFragment.newInstance(position, stageCode)
                        fragments[position] = fragment
                        fragment
                    }
                }

            }
        TabLayoutMediator(
            contentBinding.tabLayout,
            contentBinding.mViewPagerWorkFace,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    // Gives the first tab green and the others grey so the initial look matches
                    // the selected first page and TabStyleListener's colours.
                    tab.setCustomView(R.layout.tab_item_workface)
                    val tabView = tab.customView
                    val textView = tabView?.findViewById<TextView>(R.id.tv_tab)
                    textView?.text = getString(tabTitleIds[position])
                    if (position == 0) {
                        textView?.setTextColor(Color.parseColor("#0D9869"))
                    } else {
                        textView?.setTextColor(Color.parseColor("#333333"))
                    }
                }
            }
        ).attach()
        // A limit of 3 is more than the two pages, so both fragments stay alive and pageFragment
        // can find either of them.
        contentBinding.mViewPagerWorkFace.offscreenPageLimit = 3
    }

    /**
     * Looks in the map first, then under ViewPager2's "f" plus item id tag, where the item id is
     * the position by default; a hit is cached again, and null comes back if neither lookup finds
     * it.
     */
    private fun pageFragment(index: Int): WorkFaceListFragment? {
        return fragments[index]
            ?: (supportFragmentManager.findFragmentByTag("f$index") as? WorkFaceListFragment)
                ?.also { fragments[index] = it }
    }

    override fun getContentViewBinding(): ActivityWorkFaseBinding {
        return ActivityWorkFaseBinding.inflate(layoutInflater)
    }

    /**
     * The dialog cannot be dismissed and has no cancel button, so confirming is the only way out,
     * and it also closes the activity.
     */
    private fun showNoPermissionDialog() {
        HintDialog(this).run {
            show()
            setHint("没有操作权限，请联系管理员")
            setCancelVisible(false)
            setDismissable(false)
            setConfirmClickListener {
                dismiss()
                finish()
            }
        }
    }
}
