/*
 * Shows a full-width bottom dialog for drilling down a tree of patrol check items, with one
 * ViewPager2 page and one tab per level. The list `items` is the shared path: index 0 is a made-up
 * root with id "0", and each later entry is the branch whose children the next page shows. When an
 * item is picked on a page, every deeper level is dropped first. A branch is then appended as a
 * new level, while a leaf is stored as selectedItem. Confirm joins the level names with "-" and
 * reports the result through OnItemCheckedListener, which must be set before confirm or the choice
 * is lost.
 */
package app.patrol

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.brireno.librarycommon.dialog.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.qc.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brireno.librarydb.bean.patrol.PatrolCheckItem

class PatrolCheckDialog(
    private val activity: FragmentActivity,
    private val templateId: String
) : BaseDialog(activity) {

    /**
     * The drill-down path, one entry per page. It always starts with the root added in onCreate.
     */
    private val items = ArrayList<PatrolCheckItem>()
    private var listener: OnItemCheckedListener? = null
    /**
     * This is non-null only when the most recent pick was a leaf. Confirm refuses to proceed while
     * it is null.
     */
    private var selectedItem: PatrolCheckItem? = null
    /**
     * Kept so that setupTabs can detach the previous mediator before it builds a new one.
     */
    private var mediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pile_type_layout)
        findViewById<TextView>(R.id.titleTv).text = "请选择检查项"
        setAtBottom()
        setFullScreenWidth()
        items.add(PatrolCheckItem("0", "全部", 0, null))
        // Registered once here. It survives the mediator being rebuilt because it sits on the
        // TabLayout itself.
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(TabSelectionListener())

        setupPager()

        setupTabs()

        findViewById<TextView>(R.id.cancelTv).setOnClickListenerWithTrigger {
            dismiss()
        }
        findViewById<TextView>(R.id.confirmTv).setOnClickListenerWithTrigger {
            if (selectedItem == null) {
                context.showToast("请选择检查项")
                return@setOnClickListenerWithTrigger
            }
            val sb = StringBuilder()
            // Index 0 is skipped so the root name never appears. For example, with items [root, A,
            // B] and leaf C selected, the path is "A-B-C".
            items.forEachIndexed {index, item ->
                if (index != 0) {
                    sb.append(item.name).append("-")
                }
            }
            sb.append(selectedItem!!.name)
            listener?.onItemChecked(selectedItem!!, sb.toString())
            dismiss()
        }
    }

    private fun setupPager() {
        val adapter = object : FragmentStateAdapter(activity) {
            override fun getItemCount(): Int {
                return items.size
            }

            override fun createFragment(position: Int): Fragment {
                // Each page receives templateId and the id of its own level's item.
                return PatrolCheckItemFragment.newInstance(templateId, items[position].id).apply {
                    setOnItemCheckedListener(object : PatrolCheckItemFragment.OnItemCheckedListener {
                        override fun onItemChecked(item: PatrolCheckItem) {
                            //移除后面的选项
                            val removeCount = items.size - 1 - position
                            if (removeCount > 0) {
                                repeat(removeCount) {
                                    items.removeLast()
                                }
                                // Makes the pager drop the pages of the removed levels before a
                                // new level may be added.
                                findViewById<ViewPager2>(R.id.viewPager).adapter?.notifyDataSetChanged()
                            }
                            // A pick with no children ends the drill-down. Otherwise it becomes a
                            // new level and the pager moves to it.
                            if (item.children.isNullOrEmpty()) {
                                selectedItem = item
                            } else {
                                items.add(item)
                                setupTabs()
                                findViewById<ViewPager2>(R.id.viewPager).apply {
                                    setCurrentItem(items.size - 1, true)
                                }
                                // A branch is not a final choice, so confirm is blocked until a
                                // leaf is picked.
                                selectedItem = null
                            }
                        }
                    })
                }
            }

            // FragmentStateAdapter matches fragments to pages by these ids after data changes.
            // Every item id must therefore be a numeric string, since toLong throws otherwise, and
            // ids should be unique along the path.
            override fun containsItem(itemId: Long): Boolean {
                items.forEach {
                    if (it.id.toLong() == itemId) {
                        return true
                    }
                }
                return false
            }

            override fun getItemId(position: Int): Long {
                return items[position].id.toLong()
            }
        }
        findViewById<ViewPager2>(R.id.viewPager).apply {
            this.adapter = adapter
        }
    }

    fun setOnItemCheckedListener(listener: OnItemCheckedListener) {
        this.listener = listener
    }

    fun setupTabs() {
        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        // Setting the limit to the number of levels keeps every level's page alive, so earlier
        // pages keep their state.
        viewPager.offscreenPageLimit = items.size
        // The mediator is rebuilt on each call so that the tabs match the current size of items.
        mediator?.detach()
        mediator = TabLayoutMediator(findViewById(R.id.tabLayout), viewPager) { tab, position ->
            tab.setCustomView(R.layout.task_tab_item_layout)
            val titleTv = tab.customView?.findViewById<TextView>(R.id.titleTv)
            val countTv = tab.customView?.findViewById<TextView>(R.id.countTv)
            // The count badge from the shared tab layout is always hidden here.
            countTv?.visibility = View.GONE
            titleTv?.text = items[position].name
            // Each tab starts in the unselected color, and TabSelectionListener changes it on
            // selection.
            titleTv?.setTextColor(Color.parseColor("#848D8A"))
        }
        mediator?.attach()
    }

    interface OnItemCheckedListener {
        /**
         * The value of path is the "-"-joined string of names built by the confirm button.
         */
        fun onItemChecked(item: PatrolCheckItem, path: String)
    }

    /**
     * Switches a tab title between the selected and unselected colors. Reselecting a tab changes
     * nothing.
     */
    private class TabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val titleTv = tab?.customView?.findViewById<TextView>(R.id.titleTv)
            titleTv?.setTextColor(Color.parseColor("#0D9869"))
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val titleTv = tab?.customView?.findViewById<TextView>(R.id.titleTv)
            titleTv?.setTextColor(Color.parseColor("#848D8A"))
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }
}
