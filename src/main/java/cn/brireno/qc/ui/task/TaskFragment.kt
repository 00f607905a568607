/*
 * Shows a four-page task list, with a ViewPager2 of TaskListFragment pages tied to a TabLayout
 * whose custom tab views each show a title and a count. init builds the pager and tabs with zero
 * counts. getTotal then fetches the per-state totals and rebuilds the tabs through setupTabs,
 * which attaches a fresh TabLayoutMediator each time. onResume runs applyMessage to show a message
 * badge. A broadcast receiver registered on the activity in init asks each created page to
 * resetRefresh, and onDestroy unregisters it.
 */
package cn.brireno.qc.ui.task

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import binding.FragmentTaskLayoutBinding
import app.data.DataManager
import app.taskhome.TaskListFragment
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.startActivity
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.StatusBarUtils
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch

class TaskFragment : BaseFragmentV2<FragmentTaskLayoutBinding>() {

    companion object {
        /**
         * The category goes into the arguments Bundle so that init can read it back, including
         * after the fragment is recreated.
         */
        fun newInstance(category: String): TaskFragment {
            return TaskFragment().apply {
                arguments = Bundle().apply {
                    putString("category", category)
                }
            }
        }
    }


    /**
     * Kept so that onDestroy unregisters the same instance that registerReceiver added.
     */
    private var receiver:BroadcastReceiver? = null
    /**
     * Kept so that setupTabs can detach the previous mediator before it attaches a new one to the
     * same TabLayout and ViewPager2.
     */
    private var mediator: TabLayoutMediator? = null
    /**
     * Filled only by createFragment and keyed by page position, so the receiver reaches only pages
     * the adapter has created; a recreated page replaces the earlier entry.
     */
    private val fragments = HashMap<Int, TaskListFragment>()
    /**
     * Array order fixes page positions 0 to 3, which are passed to TaskListFragment.newInstance.
     * These strings are also the keys used to look up tabCounts.
     */
    private val tabTitles = arrayOf("待办", "即将超时", "已超时", "已办")
    /**
     * Keyed by tab title; getTotal writes into this map and setupTabs reads from it.
     */
    private val tabCounts = mutableMapOf(
        "待办" to 0,
        "即将超时" to 0,
        "已超时" to 0,
        "已办" to 0
    )
    private var category:String = ""

    /**
     * Asks for a page of size 1 only to read its total. With no network it returns at once, so the
     * badge keeps whatever state it already had.
     */
    private fun applyMessage() {
        val context = requireContext()
        if (!AppUtils.isNetworkConnected(context)) {
            return
        }
        launch {
            var total = 0
            try {
                val dataMap = hashMapOf<String, Any>()
                dataMap["dataType"] = 0
                dataMap["current"] = 1
                dataMap["size"] = 1
                dataMap["providerGuid"] = UserUtils.getCurrentSupplier()?.id ?: ""
                val tatalResponse = DataManager.getInstance(requireContext()).getPortalMessagePage(dataMap)
                // Any failure in the request leaves total at 0, which hides the badge below.
                total = tatalResponse.body?.total ?: 0
            }catch (e:Exception) {

            }
            if (isDetached) {
                return@launch
            }
            try {
                if (total > 0) {
                    // A total of 150 shows "99+", and a total of 42 shows "42".
                    binding.msgBadgeView.text = if (total > 99) "99+" else total.toString()
                    binding.msgBadgeView.isVisible = true
                }else {
                    // INVISIBLE rather than GONE keeps the badge's layout space, so the header
                    // does not shift when it appears.
                    binding.msgBadgeView.visibility = View.INVISIBLE
                }
            }catch (e:Exception) {

            }
        }
    }

    private fun registerReceiver() {
        val filter = IntentFilter().apply {
            addAction("cn.brireno.qc.question.all")
            addAction("cn.brireno.qc.question.update")
        }
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent?.action ?: ""
                // Both registered actions lead to the same refresh of every created page.
                if (action == "cn.brireno.qc.question.all" || action == "cn.brireno.qc.question.update") {
                    fragments.values.forEach {
                        it.resetRefresh()
                    }
                }
            }
        }
        // Registered on the host activity, so onDestroy must unregister from that same activity.
        requireActivity().registerReceiver(receiver, filter)
    }

    @SuppressLint("SetTextI18n")
    private fun setupTabs(titles: Array<String>, counts: Map<String, Int>) {
        // attach rebuilds every tab, so each call regenerates the custom tab views from the counts
        // passed in.
        mediator?.detach()
        mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.task_tab_item_layout)
            val tabView = tab.customView
            val title = tabView?.findViewById<TextView>(R.id.titleTv)
            val count = tabView?.findViewById<TextView>(R.id.countTv)
            title?.text = titles[position]
            // A missing count shows as "(0)", and a count of 5 shows as "(5)".
            count?.text = "(${counts[titles[position]] ?: 0})"

            // 设置初始选中状态（第一个标签默认选中）
            if (position == 0) {
                // Position 0 gets the selected style because it is treated as the initially
                // selected tab; the listener in init restyles tabs on later selection changes.
                title?.setTextColor(Color.parseColor("#0D9869"))
                count?.setTextColor(Color.parseColor("#0D9869"))
                title?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            } else {
                title?.setTextColor(Color.parseColor("#999999"))
                count?.setTextColor(Color.parseColor("#999999"))
                title?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
            }
        }.also { it.attach() }
    }

    /**
     * category must be read before the adapter is built, because createFragment passes it to every
     * page.
     */
    override fun init() {
        category = arguments?.getString("category") ?: ""

        getTotal()

        // 初始数量均为0
        val mockCounts = mapOf(
            "待办" to 0,
            "即将超时" to 0,
            "已超时" to 0,
            "已办" to 0
        )

        binding.msgBadgeView.visibility = View.INVISIBLE
        binding.msgBadgeView.setOnClickListenerWithTrigger {
            startActivity(MessageListActivity::class.java)
        }

        binding.messageIcon.setOnClickListenerWithTrigger {
            startActivity(MessageListActivity::class.java)
        }

        binding.headerLayout.setPadding(
            0, StatusBarUtils.getStatusBarHeight(requireContext()),
            0, 0
        )

        // 设置Tab选中监听，动态更新样式
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Restyles only the custom view created in setupTabs; a tab without one is left
            // unchanged.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // 选中状态：更新字体和颜色
                val tabView = tab?.customView
                val title = tabView?.findViewById<TextView>(R.id.titleTv)
                val count = tabView?.findViewById<TextView>(R.id.countTv)
                title?.setTextColor(Color.parseColor("#0D9869"))
                count?.setTextColor(Color.parseColor("#0D9869"))
                title?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // 未选中状态：更新字体和颜色
                val tabView = tab?.customView
                val title = tabView?.findViewById<TextView>(R.id.titleTv)
                val count = tabView?.findViewById<TextView>(R.id.countTv)
                title?.setTextColor(Color.parseColor("#848D8A"))
                count?.setTextColor(Color.parseColor("#848D8A"))
                title?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            //不处理
            }
        })

        // ViewPager适配器
        binding.viewPager.offscreenPageLimit = 4
        // Passing this ties the pages to this fragment's child FragmentManager and lifecycle.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // The page count follows tabTitles, so adding a title adds a page.
            override fun getItemCount(): Int = tabTitles.size

            override fun createFragment(position: Int): Fragment {
                // Each page receives its position and the category, so position decides which task
                // state the page lists.
                val fragment = TaskListFragment.newInstance(position, category)
                fragments[position] = fragment
                return fragment
            }
        }

        // Zero counts show until the network totals arrive.
        setupTabs(tabTitles, mockCounts)

        //网络请求获取真实数量
        getTotal()

        registerReceiver()
    }

    /**
     * Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection, with
     * attachToParent set to false.
     */
    override fun getContentViewBinding(group: ViewGroup?): FragmentTaskLayoutBinding {
        val inflater = layoutInflater
        // 通过反射调用绑定类的静态inflate方法
        return lazy {
            FragmentTaskLayoutBinding::class.java
                .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, inflater, group, false) as FragmentTaskLayoutBinding
        }.value
    }

    /**
     * Counts are updated only when the response code is "0000". A null body still rebuilds the
     * tabs with the previous counts, and any exception leaves the counts and tabs unchanged.
     */
    fun getTotal() {
        launch {
            try {
                val ticketTotal = DataManager.getInstance(requireContext()).getTicketTotal(category)
                if (ticketTotal.code == "0000") {
                    ticketTotal.body?.let { data ->
                        tabCounts["待办"] = data.notDoTotal ?: 0
                        tabCounts["已超时"] = data.expireTotal ?: 0
                        tabCounts["已办"] = data.doTotal ?: 0
                        tabCounts["即将超时"] = data.willExpireTotal ?: 0
                    }
                    // The whole tab strip is rebuilt rather than only the count text views being
                    // edited.
                    setupTabs(tabTitles, tabCounts)
                }
            }catch (e:Exception){
                //不处理
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception here is swallowed, for example requireActivity throwing when the
            // fragment is no longer attached.
            receiver?.run {
                requireActivity().unregisterReceiver(this)
            }
        }catch (e:Exception) {

        }
    }

    override fun onResume() {
        super.onResume()
        // The badge is refetched every time the fragment resumes.
        applyMessage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
