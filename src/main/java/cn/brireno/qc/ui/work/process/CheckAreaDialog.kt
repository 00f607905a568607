/*
 * A bottom, full-width dialog in which the user picks a section, then a building inside it. A
 * ViewPager2 and TabLayout both follow tabTitles, and page 0 lists sections. Picking a section
 * trims tabTitles to its first entry, appends the section name, rebuilds the tab mediator and
 * moves to page 1, which lists that section's buildings. Confirm needs both selections and hands
 * them to the listener before dismissing.
 */
package cn.brireno.qc.ui.work.process

import cn.brireno.qc.ui.work.process.fragment.ProcessBuildingListFragment
import cn.brireno.qc.ui.work.process.fragment.ProcessSectionListFragment
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.brireno.librarycommon.dialog.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.qc.R
import com.google.android.material.tabs.TabLayoutMediator
import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.process.ProcessSection
import kotlinx.android.synthetic.main.dialog_pile_type_layout.*

class CheckAreaDialog(private val activity: AppCompatActivity, private val typeId:Int, private val buildingType: Int) :
    BaseDialog(activity) {

    // Cleared whenever a new section is picked, so a building from an earlier section can't be
    // confirmed.
    private var selectedBuilding: BuildingBean? =null
    private var selectedSection: ProcessSection? = null

    interface OnItemCheckedListener {
        fun onChecked(section: ProcessSection, building: BuildingBean)
    }

    private var onItemCheckedListener: OnItemCheckedListener? = null

    fun setOnItemCheckedListener(onItemCheckedListener: OnItemCheckedListener) {
        this.onItemCheckedListener = onItemCheckedListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the synthetic view references below, which look up views in this
        // layout.
        setContentView(R.layout.dialog_pile_type_layout)
        titleTv.text = "选择检查区域"
        setAtBottom()
        setFullScreenWidth()
        setCanceledOnTouchOutside(true)

        // The first title must exist before setupPager so the pager starts with one page, the
        // section list.
        tabTitles.add("全部")
        tabLayout.addOnTabSelectedListener(TabSelectListener())
        setupPager()
        setupTabs()

        cancelTv.setOnClickListenerWithTrigger {
            dismiss()
        }
        confirmTv.setOnClickListenerWithTrigger {
            // Section is checked first, so with nothing picked only the section prompt appears.
            if (selectedSection==null) {
                context.showToast("请选择标段")
                return@setOnClickListenerWithTrigger
            }
            if (selectedBuilding==null){
                context.showToast("请选择检查区域")
                return@setOnClickListenerWithTrigger
            }
            onItemCheckedListener?.onChecked(selectedSection!!, selectedBuilding!!)
            dismiss()
        }
    }

    // Latest building page, kept so a later section pick can update it in place.
    private var buildingFragment: ProcessBuildingListFragment? =null
    // Drives page count and tab labels. It starts with one entry, and each section pick trims it
    // and appends one, so it holds at most two.
    private val tabTitles = ArrayList<String>()
    // Held so the old mediator is detached before a new one rebuilds the tabs.
    private var mediator: TabLayoutMediator? = null

    private fun setupTabs() {
        // Equals the page count (1 or 2), so every page stays alive beside the current one.
        viewPager.offscreenPageLimit = tabTitles.size
        mediator?.detach()
        mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.setCustomView(R.layout.task_tab_item_layout)
            val countTv = tab.customView?.findViewById<TextView>(R.id.countTv)
            val titleTv = tab.customView?.findViewById<TextView>(R.id.titleTv)
            countTv?.visibility = View.GONE
            titleTv?.text = tabTitles[position]
            titleTv?.setTextColor(Color.parseColor("#848D8A"))
        }
        mediator?.attach()
    }

    private fun setupPager() {
        //事实上，这样写的效果就是：完全刷新！
        val adapter = object : FragmentStateAdapter(activity) {
            override fun containsItem(itemId: Long): Boolean {
                return tabTitles.size < itemId
            }

            override fun getItemCount(): Int = tabTitles.size
            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun createFragment(position: Int): Fragment {
                val fragment: Fragment
                // Position 0 is the section list; any other position builds a building list.
                if (position == 0) {
                    fragment = ProcessSectionListFragment.newInstance(typeId)
                    fragment.setOnItemCheckedListener(object :
                        ProcessSectionListFragment.OnItemCheckedListener {
                        override fun onItemChecked(section: ProcessSection) {
                            //清空index后面的tab,大于selectedTab的项全部删除掉
                            val removeCount = tabTitles.size - 1 - position //标段级目录不删除
                            if (removeCount > 0) {
                                for (index in 0 until removeCount) {
                                    tabTitles.removeLast()
                                }
                            }
                            tabTitles.add(section.name)
                            setupTabs()
                            // setupTabs runs first so the appended tab exists before the pager
                            // moves to it.
                            viewPager.setCurrentItem(tabTitles.size - 1, true)
                            selectedSection= section
                            selectedBuilding=null
                            // An existing building page only got the section id it was created
                            // with, so the new section is pushed here.
                            buildingFragment?.setSection(section)//及时更新子列表
                        }
                    })
                } else {
                    val sectionId = selectedSection?.id ?: ""
                    buildingFragment= ProcessBuildingListFragment.newInstance(sectionId, buildingType)
                    buildingFragment?.setOnItemCheckedListener(object :
                        ProcessBuildingListFragment.OnItemCheckedListener {
                        override fun onItemChecked(buildingBean: BuildingBean) {
                            selectedBuilding= buildingBean
                        }
                    })
                    fragment= buildingFragment!!
                }
                return fragment
            }
        }
        viewPager.adapter = adapter
    }

}
