/*
 * A bottom dialog that lets the user drill down a pile type hierarchy, one ViewPager2 page per
 * level, with a tab strip naming each level. pileTypes holds the chosen path, starting from a root
 * entry with id "0", and each page is a PileTypeFragment built from the entry at its position.
 * Choosing a non-leaf item (isLast == 0) trims deeper pages, appends that item as a new page and
 * rebuilds the tabs, while choosing a leaf stores it in selectedType. Confirm joins the path names
 * with "-" plus the leaf name and hands both to the listener.
 */
package app.pile

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.brireno.qc.R.id as DrawableIds
import cn.brireno.librarycommon.dialog.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.qc.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brireno.librarydb.bean.pile.PileType

/**
 * Takes an AppCompatActivity because the page adapter is created against it.
 */
class PileTypeDialog(private val activity: AppCompatActivity) : BaseDialog(activity) {

    /**
     * Index 0 is the root; each later entry is a non-leaf picked on the page before it, so page i
     * is built from pileTypes[i].
     */
    private val pileTypes = mutableListOf<PileType>()
    /**
     * Leaf picked on some page; null until one is chosen and cleared whenever a deeper level
     * opens.
     */
    private var selectedType: PileType? = null
    private var listener: OnItemCheckedListener? = null
    /**
     * Kept so setupTabs can detach the previous mediator before attaching a new one.
     */
    private var tabsMediator: TabLayoutMediator? = null


    private fun initPager() {
        val adapter = object : FragmentStateAdapter(activity) {
            // Item ids come from the type id, so ids must be numeric strings or toLong throws.
            override fun getItemId(position: Int) = pileTypes[position].id.toLong()
            // Must agree with getItemId: an id counts as present only while its entry is still in
            // pileTypes, so fragments of trimmed pages are discarded.
            override fun containsItem(itemId: Long): Boolean {
                pileTypes.forEach {
                    if (it.id.toLong() == itemId) return true
                }
                return false
            }

            override fun getItemCount(): Int = pileTypes.size

            override fun createFragment(position: Int): Fragment {
                // The page's fragment is built from the id of the entry at that position.
                val fragment = PileTypeFragment.newInstance(pileTypes[position].id)
                fragment.setOnItemCheckedListener(object : PileTypeFragment.OnPileTypeSelectedListener {
                    override fun onPileTypeChecked(dataFieldType: PileType) {
                        // Drop every level that follows the page the choice was made on
                        val differ = pileTypes.size - 1 - position
                        // Example: with 4 entries and a choice on page 1, differ = 4 - 1 - 1 = 2,
                        // so pages 2 and 3 go and the range (2, 2) is notified; on the last page
                        // differ is 0.
                        if (differ > 0) {
                            repeat(differ) {
                                pileTypes.removeLast()
                            }
                            findViewById<ViewPager2>(DrawableIds.viewPager).adapter?.notifyItemRangeRemoved(position + 1, differ)
                        }
                        // A non-leaf becomes a new page; a leaf becomes the pending answer.
                        if (dataFieldType.isLast == 0) {
                            pileTypes.add(dataFieldType)
                            findViewById<ViewPager2>(DrawableIds.viewPager).adapter?.notifyItemInserted(pileTypes.size - 1)
                            // Rebuilding the tabs also raises the offscreen limit to the new page
                            // count.
                            setupTabs()
                            findViewById<ViewPager2>(DrawableIds.viewPager).setCurrentItem(pileTypes.size - 1, true)
                            // Any leaf chosen earlier no longer matches the path once a deeper
                            // level opens.
                            selectedType = null
                        } else {
                            selectedType = dataFieldType
                        }
                    }
                })
                return fragment
            }
        }
        val viewPager = findViewById<ViewPager2>(DrawableIds.viewPager)
        viewPager.adapter = adapter
    }


    fun setOnItemCheckedListener(listener: OnItemCheckedListener) {
        this.listener = listener
    }

    fun setupTabs() {
        val viewPager = findViewById<ViewPager2>(DrawableIds.viewPager)
        // The limit equals the page count, which is at least 1 because of the root, keeping every
        // level's fragment in memory.
        viewPager.offscreenPageLimit = pileTypes.size
        val tabLayout = findViewById<TabLayout>(DrawableIds.tabLayout)
        // Drops the old mediator so only one mediator drives the tabs.
        tabsMediator?.detach()
        // Each tab gets the custom view with its count hidden and the title in the unselected
        // colour; TabColorListener recolours it on selection.
        val tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.setCustomView(R.layout.task_tab_item_layout)
            val titleTv = tab.customView?.findViewById<TextView>(R.id.titleTv)
            val countTv = tab.customView?.findViewById<TextView>(R.id.countTv)
            countTv?.isVisible = false
            titleTv?.text = pileTypes[position].name
            titleTv?.setTextColor(Color.parseColor("#848D8A"))
        }
        tabLayoutMediator.attach()
        tabsMediator = tabLayoutMediator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below.
        setContentView(R.layout.dialog_pile_type_layout)
        setAtBottom()
        setFullScreenWidth()
        // Root entry: its id "0" is what the first page passes to findTypes.
        pileTypes.add(PileType("0", 0, 0, "全部", "", ""))
        val tabLayout = findViewById<TabLayout>(DrawableIds.tabLayout)
        // Registered on the TabLayout itself, so it survives every mediator rebuild.
        tabLayout.addOnTabSelectedListener(TabColorListener())
        // initPager must precede setupTabs, since attaching a TabLayoutMediator needs the pager's
        // adapter set.
        initPager()
        setupTabs()
        findViewById<TextView>(DrawableIds.cancelTv).setOnClickListenerWithTrigger {
            dismiss()
        }
        findViewById<TextView>(DrawableIds.confirmTv).setOnClickListenerWithTrigger {
            // Confirm stays blocked with a toast until a leaf is chosen.
            if (selectedType == null) {
                context.showToast("请选择桩基类型")
                return@setOnClickListenerWithTrigger
            }
            val sb = StringBuilder()
            // The root at index 0 is skipped; e.g. path [root, A, B] with leaf C yields "A-B-C".
            pileTypes.forEachIndexed { index, pileType ->
                if (index == 0) return@forEachIndexed
                sb.append(pileType.name).append("-")
            }
            sb.append(selectedType!!.name)
            listener?.onItemChecked(selectedType!!, sb.toString())
            dismiss()
        }
    }

    interface OnItemCheckedListener {
        fun onItemChecked(checkItem: PileType, names: String)
    }

    /**
     * Swaps the title colour of the custom tab view as selection moves; reselection changes
     * nothing.
     */
    class TabColorListener internal constructor() : TabLayout.OnTabSelectedListener {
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
