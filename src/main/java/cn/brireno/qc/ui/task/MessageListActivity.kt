package cn.brireno.qc.ui.task

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.taskhome.MessageFragment
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Portal messages: the unread ones (dataType 0, which can be marked read) and the read ones
 * (dataType 1), one MessageFragment each, with their totals on the tabs.
 */
class MessageListActivity : AppBaseActivity() {

    private val titles = arrayOf("未读", "已读")
    private val fragments = arrayOf(MessageFragment.newInstance(0), MessageFragment.newInstance(1))

    override fun getLayoutID(): Int = R.layout.activity_message_list

    override fun init() {
        configureTitleBar(findViewById<TitleBar>(R.id.titleBar))
        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size

            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        TabLayoutMediator(findViewById(R.id.tabLayout), viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    /** Shows the total of one message type on its tab, e.g. "未读(3)". */
    fun refreshTabCount(type: Int, count: Int) {
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(type)?.text = "${titles[type]}($count)"
    }

    /** After messages are marked read, both lists and their totals load again. */
    fun refresh() {
        fragments.filter { it.isAdded }.forEach { it.refresh2() }
    }
}
