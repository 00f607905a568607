/*
 * Shows the tickets of one category in four tabbed pages, each tab labelled with a count, and
 * keeps a locally stored employee file for the current project stage up to date. When project data
 * is ready, the activity stores the user's judge value in SPHelper. It then attaches the
 * ViewPager2 adapter and fetches the counts, and fetching the counts builds the tabs through a
 * TabLayoutMediator. tabTitles, ticketCounts and the page positions share one index order. The
 * employee data is compared with the cached version and downloaded again as JSON for
 * AloneDataStore when it is new or has changed.
 */
package cn.brireno.qc.ui.work.alone

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Environment
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import analysis.AloneDataStore
import analysis.DatabaseProvider
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.ActivityChangeAloneBinding
import app.data.DataManager
import alone.roomchoose.AloneChangeFragment
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.down.HttpDownloader
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.WorkTitleActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brireno.librarydb.bean.alone.AloneEmployeeMsgBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import listener.ProjectDataListener

class AloneChangeActivity : WorkTitleActivity<ActivityChangeAloneBinding>(),
    ProjectDataListener {
    /**
     * Caches each page's fragment by its position (0..3), so createFragment hands back the same
     * instance for a position and onActivityResult can reach the pages.
     */
    private val fragments = HashMap<Int, AloneChangeFragment>()
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Indexed like tabTitles. The values stay at zero until getTicketCount gets a response body,
     * and they keep their last values when a later body is null.
     */
    private val ticketCounts = arrayOf(0, 0, 0, 0)
    private val tabTitles = arrayOf("待整改", "已整改", "已通过", "已作废")

    /**
     * Taken from the launching intent. An empty string stands in when the extra is missing, and it
     * is passed to every page and request.
     */
    private var category = ""

    override fun init() {
        // The key matches the extra that start() puts on the intent.
        category = intent.getStringExtra("category") ?: ""
        toolbarBinding.ivToolbarRightMain.visibility = View.VISIBLE
        setDataListener(this)
    }

    private fun getEmployeeMsg() {
        withLoadingDialog {
            val stageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
            val response = DataManager.getInstance(baseContext).getEmployeeMsg(stageCode)
            // A failed response or an empty body ends the check silently, and the cache is left
            // alone.
            if (response.succeed != true) return@withLoadingDialog
            val data = response.body ?: return@withLoadingDialog

            val cache = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).aloneEmployeeMsgDao()
                    .findEmployeeMsg(stageCode)
            }

            // Download again when nothing is cached or the cached version is outdated
            if (null == cache) {
                downLoadEmployeeMsg(data)
            } else {
                // Versions that match mean the file on disk is current, so nothing is downloaded.
                if (cache.version == data.version) return@withLoadingDialog
                DatabaseProvider.getDatabase(baseContext).aloneEmployeeMsgDao()
                    .updateEmployeeMsg(cache)
                downLoadEmployeeMsg(data)
            }
        }
    }

    private suspend fun downLoadEmployeeMsg(data: AloneEmployeeMsgBean) {
        val dir = baseContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // The download goes to a temporary name first. For stageCode S1 the paths are
        // S1_Building.tmp and S1_Building.json in the app's external Downloads folder.
        val tempFile = dir.toString() + File.separator + data.stageCode + "_Building.tmp"
        val file = "$dir" + File.separator + data.stageCode + "_Building.json"

        val success = HttpDownloader.execute(data.url, tempFile, file)
        // When the download fails, AloneDataStore is not called, so the stored employee data stays
        // as it was.
        if (!success) return

        withContext(Dispatchers.IO) {
            AloneDataStore.buildEmployeeMsg(baseContext, data, file)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupTabs() {
        // Detaching the previous mediator lets getTicketCount rebuild the tabs with new counts
        // without two mediators driving the same TabLayout.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(contentBinding.tabChangeList, contentBinding.viewPagerChangeList) { tab, position ->
            tab.setCustomView(R.layout.task_tab_design_layout)
            val titleTv = tab.customView?.findViewById<TextView>(R.id.titleTv)
            val countTv = tab.customView?.findViewById<TextView>(R.id.countTv)
            titleTv?.text = tabTitles[position]
            countTv?.text = "(" + ticketCounts[position] + ")"
            // Only the pager's current tab gets the selected style here; TabStyleListener
            // restyles tabs after that.
            if (position == contentBinding.viewPagerChangeList.currentItem) {
                titleTv?.setTextColor(Color.parseColor("#0D9869"))
                countTv?.setTextColor(Color.parseColor("#0D9869"))
                titleTv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            } else {
                titleTv?.setTextColor(Color.parseColor("#848D8A"))
                countTv?.setTextColor(Color.parseColor("#848D8A"))
                titleTv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
        }.also { it.attach() }
        // Setting the limit to the page count (4) keeps every page alive, so fragments in the
        // cache are not torn down when the user swipes.
        contentBinding.viewPagerChangeList.offscreenPageLimit = tabTitles.size
    }

    private fun setupViewPager() {
        contentBinding.tabChangeList.addOnTabSelectedListener(TabStyleListener())
        contentBinding.viewPagerChangeList.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabTitles.size

            override fun createFragment(position: Int): Fragment {
                val fragment: AloneChangeFragment
                // A fragment already made for this position is returned again instead of a new
                // one.
                if (fragments.containsKey(position)) {
                    fragment = fragments[position]!!
                } else {
                    fragment = AloneChangeFragment.newInstance(position, category)
                    fragments[position] = fragment
                }
                return fragment
            }
        }
    }

    fun getTicketCount() {
        launch {
            try {
                // A stored judge of "2" sends "0" to the count request, and any other value,
                // including empty, sends "1".
                val judge = if (SPHelper.getSP().judge == "2") "0" else "1"
                val repo = DataManager.getInstance(this@AloneChangeActivity)
                val stageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                val response = repo.getFhcyTicketTypeCount(stageCode, category, judge)
                val body = response.body
                // With a null body, the tabs are built with the last known counts.
                if (null != body) {
                    ticketCounts[0] = body.todoTicketCount
                    ticketCounts[1] = body.completeTicketCount
                    ticketCounts[2] = body.passTicketCount
                    ticketCounts[3] = body.cancelTicketCount
                }
                setupTabs()
            } catch (e: Exception) {
                e.printStackTrace()
                // The tabs are still built after an error, so the pager always gets its tab strip,
                // using the last known counts.
                setupTabs()
            }
        }
    }

    private class TabStyleListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val titleTv = tab?.customView?.findViewById<TextView>(R.id.titleTv)
            val countTv = tab?.customView?.findViewById<TextView>(R.id.countTv)
            // Mirrors the selected style from setupTabs: green text and a 16sp title.
            // onTabUnselected restores grey and 14sp, so both places must change together.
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
         * Reselecting the current tab does nothing, because it already has the selected style.
         */
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

    }

    override fun getContentViewBinding(): ActivityChangeAloneBinding {
        return ActivityChangeAloneBinding.inflate(layoutInflater)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to each cached page, looking them up by the positions 0 up to the
        // cache size.
        for (position in 0 until fragments.size) {
            fragments[position]?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * setupViewPager must run before getTicketCount, because setupTabs attaches a
     * TabLayoutMediator, which needs the ViewPager2 adapter to be set already. Both wait for the
     * user's rectification role (SPHelper judge), which the pages and the counts read.
     */
    override fun onProjectDataOver() {
        // The employee file check runs under its own loading dialog and does not block the judge
        // request and tab setup below.
        getEmployeeMsg()
        withLoadingDialog(tryBlock = {
            val stageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
            SPHelper.getSP().judge = DataManager.getInstance(baseContext).judgeFhcyCkUser(stageCode, category).body ?: ""
        }, finallyBlock = {
            setupViewPager()
            getTicketCount()
        })
    }

    companion object {
        @JvmStatic
        fun start(context: Activity, category: String) {
            // Launches the screen with the category that init() reads back.
            context.startActivity(Intent(context, AloneChangeActivity::class.java)
                .putExtra("category", category))
        }
    }
}
