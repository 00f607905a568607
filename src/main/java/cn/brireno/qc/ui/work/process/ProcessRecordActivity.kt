/*
 * Hosts a two-page tabbed screen: a ViewPager2 whose first page is a ProcessRecordHomeFragment
 * built from the stageCode and detailId intent extras, and whose second page is an
 * IssueListFragment. start() launches the screen for a result. init() then reads the extras,
 * registers a tab-styling listener, installs the adapter and attaches the TabLayoutMediator, in
 * that order. Activity results that reach this screen are passed on to the home fragment.
 */
package cn.brireno.qc.ui.work.process

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.ProcessRecordBinding
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.process.fragment.IssueListFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import cn.brireno.qc.ui.work.process.fragment.ProcessRecordHomeFragment

class ProcessRecordActivity : BaseActivityV2<ProcessRecordBinding>() {

    /**
     * Cached page instances, filled by the adapter's createFragment; onActivityResult can also
     * fill infoFragment from the fragment manager.
     */
    private var infoFragment: ProcessRecordHomeFragment? = null
    private var issueListFragment: IssueListFragment? = null

    companion object {
        /**
         * Starts the screen with startActivityForResult using requestCode (1000 by default), so
         * the reply arrives in the caller's onActivityResult. A null or blank stageCode or
         * detailId is not put into the intent, so init reads it back as null.
         */
        @JvmStatic
        fun start(
            context: Activity,
            stageCode: String? = null,
            detailId: String? = null,
            requestCode: Int = 1000
        ) {
            val intent = Intent(context, ProcessRecordActivity::class.java)
            if (stageCode != null && !stageCode.isBlank()) {
                intent.putExtra("stageCode", stageCode)
            }
            if (detailId != null && !detailId.isBlank()) {
                intent.putExtra("detailId", detailId)
            }
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * The mediator builds one tab per adapter item and reads mTitles[position], so mTitles must
     * have at least as many entries as the adapter has items; init uses the same array for both.
     */
    private fun setupTabs(mTitles: Array<String>) {
        TabLayoutMediator(contentBinding.tabLayout, contentBinding.viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.setCustomView(R.layout.task_tab_item_layout)
                val titleTv: TextView? = tab.customView?.findViewById(R.id.titleTv)
                val countTv: TextView? = tab.customView?.findViewById(R.id.countTv)
                countTv?.visibility = View.GONE
                titleTv?.text = mTitles[position]
                // Only position 0 gets the selected look here because the pager starts on page 0;
                // later selection changes are restyled by the listener registered in init.
                if (position == 0) {
                    titleTv?.setTextColor(Color.parseColor("#0D9869"))
                    countTv?.setTextColor(Color.parseColor("#0D9869"))
                    titleTv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                } else {
                    titleTv?.setTextColor(Color.parseColor("#999999"))
                    countTv?.setTextColor(Color.parseColor("#999999"))
                    titleTv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                }
            }).attach()

    }

    override fun init() {
        val stageCode = intent.getStringExtra("stageCode")
        val detailId = intent.getStringExtra("detailId")
        val mTitles = arrayOf("验收信息", "问题整改")
        setToolbarTitle("工序验收")

        // The listener finds its views inside the custom tab layout set by setupTabs; the safe
        // calls make it do nothing for a tab without that layout.
        contentBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val titleTv: TextView? = tab?.customView?.findViewById(R.id.titleTv)
                val countTv: TextView? = tab?.customView?.findViewById(R.id.countTv)

                titleTv?.setTextColor(Color.parseColor("#0D9869"))
                countTv?.setTextColor(Color.parseColor("#0D9869"))
                titleTv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val titleTv: TextView? = tab?.customView?.findViewById(R.id.titleTv)
                val countTv: TextView? = tab?.customView?.findViewById(R.id.countTv)

                titleTv?.setTextColor(Color.parseColor("#848D8A"))
                countTv?.setTextColor(Color.parseColor("#848D8A"))
                titleTv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
        })

        // With two pages, a limit of 2 keeps the page that is not shown alive instead of
        // rebuilding it on each swipe.
        contentBinding.viewPager.offscreenPageLimit = 2

        // Position 0 maps to the home fragment and any other position maps to the issue list. Each
        // instance is created once and stored in the activity fields, and later calls return the
        // stored instance. getItemCount ties the page count to mTitles.
        val adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                when (position) {
                    0 -> {
                        // 验收信息
                        if (infoFragment == null) {
                            infoFragment = ProcessRecordHomeFragment.newInstance(stageCode, detailId)
                        }
                        return infoFragment as Fragment
                    }
                    else -> {
                        // 问题整改
                        if (issueListFragment == null) {
                            issueListFragment = IssueListFragment.newInstance()
                        }
                        return issueListFragment as Fragment
                    }
                }
            }

            override fun getItemCount(): Int {
                return mTitles.size
            }
        }

        contentBinding.viewPager.adapter = adapter

        // Runs after the adapter is set because TabLayoutMediator.attach throws if the ViewPager2
        // has no adapter.
        setupTabs(mTitles)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The field is set only if createFragment ran in this activity instance. Otherwise the
        // home fragment already held by supportFragmentManager is looked up. If there is none, the
        // result goes nowhere.
        if (infoFragment == null) {
            infoFragment = supportFragmentManager.fragments
                .filterIsInstance<ProcessRecordHomeFragment>().firstOrNull()
        }
        infoFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun getContentViewBinding(): ProcessRecordBinding {
        return ProcessRecordBinding.inflate(layoutInflater)
    }
}
