/*
 * Shows a bottom dialog for drilling down a tree of check items, with one ViewPager2 page and one
 * tab per level. selectedItems is the chain that drives both: it starts with a root entry, and
 * each page is a ProcessCheckItemFragment built from its entry's id. Picking an item on a page
 * trims the deeper levels, then either appends a new level or, when the item is flagged ifLast,
 * keeps it as selectedItem. Confirm joins the chain's names into a hyphenated path, stores it on
 * the chosen item and hands both to the registered listener.
 */
package cn.brireno.qc.ui.work.process

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.brireno.qc.ui.work.process.fragment.ProcessCheckItemFragment
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.brireno.librarycommon.dialog.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.qc.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brireno.librarydb.bean.process.ProcessCheckItem

class PileTypeDialog(private val activity: AppCompatActivity) : BaseDialog(activity) {
    interface OnItemCheckedListener {
        fun onItemChecked(checkItem: ProcessCheckItem, path: String)
    }

    /**
     * Page count and tab titles both read this list, so it must change only together with an
     * adapter notification; index 0 is the root entry added in onCreate.
     */
    private val selectedItems: MutableList<ProcessCheckItem> = mutableListOf()

    private var itemListener: OnItemCheckedListener? = null

    /**
     * Holds the leaf picked on the current chain; confirm refuses to proceed while it is null.
     */
    private var selectedItem: ProcessCheckItem? = null
    private var tabsMediator: TabLayoutMediator? = null

    private fun setupPager() {
        val adapter = object : FragmentStateAdapter(activity) {
            override fun getItemCount(): Int = selectedItems.size

            override fun createFragment(position: Int): Fragment {
                val checkItem = selectedItems[position]
                val fragment = ProcessCheckItemFragment.newInstance(checkItem.id)
                fragment.setOnItemCheckedListener(object : ProcessCheckItemFragment.OnItemCheckedListener {
                    override fun onItemChecked(checkItem: ProcessCheckItem) {
                        // Drop the levels that follow the page the item was picked on
                        val remove = selectedItems.size - (position + 1)
                        // With four entries and a pick on page 1, remove is 4 - 2 = 2, so entries
                        // 2 and 3 are dropped and pages 2 to 3 are reported removed.
                        if (remove > 0) {
                            for (index in 0 until remove) {
                                selectedItems.removeLast()
                            }
                            findViewById<ViewPager2>(R.id.viewPager).adapter?.notifyItemRangeRemoved(position + 1, remove)
                        }

                        if (!checkItem.ifLast) {
                            selectedItems.add(checkItem)
                            findViewById<ViewPager2>(R.id.viewPager).adapter?.notifyItemInserted(selectedItems.size - 1)
                            updateTabs()

                            findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(selectedItems.size - 1, true)
                            // Picking a non-leaf clears any earlier leaf, so a leaf must be chosen
                            // again on the new level before confirm works.
                            selectedItem = null
                        } else {
                            selectedItem = checkItem
                        }
                    }
                })
                return fragment
            }

            // Ids come from the items, so a level that is trimmed and re-added with another item
            // gets a fresh fragment; containsItem must answer with the same ids.
            override fun getItemId(position: Int): Long {
                return selectedItems[position].id.toLong()
            }

            override fun containsItem(itemId: Long): Boolean {
                return selectedItems.any { it.id.toLong() == itemId }
            }
        }

        val pager = findViewById<ViewPager2>(R.id.viewPager)
        pager.adapter = adapter
    }

    fun setOnItemCheckedListener(listener: OnItemCheckedListener) {
        itemListener = listener
    }

    fun updateTabs() {
        // Keeping as many offscreen pages as there are levels holds every level's fragment while
        // the user swipes between them.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = selectedItems.size
        // Each call replaces the mediator with a new one, which rebuilds every tab from selectedItems.
        tabsMediator?.detach()
        tabsMediator = TabLayoutMediator(findViewById(R.id.tabLayout), findViewById(R.id.viewPager)) { tab, position ->
            tab.setCustomView(R.layout.task_tab_item_layout)
            val titleTv = tab.customView?.findViewById<TextView>(R.id.titleTv)
            val countTv = tab.customView?.findViewById<TextView>(R.id.countTv)
            countTv?.visibility = View.GONE
            titleTv?.text = selectedItems[position].name
            titleTv?.setTextColor(Color.parseColor("#848D8A"))
        }.also { it.attach() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pile_type_layout)

        val mTitleTv = findViewById<TextView>(R.id.titleTv)
        mTitleTv.text = "选择检查项"
        setAtBottom()
        setFullScreenWidth()
        setCanceledOnTouchOutside(true)
        // This root entry gives page 0 something to load before any choice, and confirm leaves it
        // out of the path.
        selectedItems.add(ProcessCheckItem(false, "全部", "0", null, "0"))

        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(TabColorListener())
        setupPager()
        // setupPager must run first, since TabLayoutMediator.attach throws when the ViewPager2 has
        // no adapter.
        updateTabs()

        findViewById<TextView>(R.id.cancelTv).setOnClickListenerWithTrigger {
            dismiss()
        }

        findViewById<TextView>(R.id.confirmTv).setOnClickListenerWithTrigger {
            if (selectedItem == null) {
                showToast(context, "请选择检查项")
            } else {
                val builder = StringBuilder()
                // For a chain of root, A, B and a leaf C, the path is A-B-C; a leaf picked on page
                // 0 gives just C.
                selectedItems.forEachIndexed { index, checkItem ->
                    if (index != 0) {
                        builder.append(checkItem.name).append("-")
                    }
                }
                builder.append(selectedItem!!.name)
                selectedItem!!.path = builder.toString()
                itemListener?.onItemChecked(selectedItem!!, builder.toString())
                dismiss()
            }
        }
    }
}
