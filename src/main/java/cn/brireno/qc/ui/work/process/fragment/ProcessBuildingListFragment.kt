/*
 * Shows the buildings of a process section as a single-selection list and passes the tapped
 * building to a registered listener. newInstance stores the section id and part in the arguments.
 * initView binds the adapter to buildingList and starts the first load, and setSection reloads for
 * another section with the selection cleared. Each load reads the section's scopes and their
 * buildings on the IO dispatcher, then replaces buildingList in place, sorts it and refreshes the
 * adapter. A counter drops the results of any load that a newer one has overtaken.
 */
package cn.brireno.qc.ui.work.process.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analysis.DatabaseProvider
import cn.brireno.librarycommon.base.BaseFragment
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.getSortValue
import cn.brireno.librarycommon.extension.isNumber
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.utils.PYUtil
import cn.brireno.qc.R
import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.process.ProcessSection
import java.text.Collator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProcessBuildingListFragment : BaseFragment() {

    /**
     * The adapter holds this same list object, so it is only ever cleared and refilled, never
     * replaced.
     */
    private val buildingList = mutableListOf<BuildingBean>()
    private var adapter: CommonAdapter<BuildingBean>? = null
    /**
     * Raised once per load. A load applies its result only if its own value is still the latest.
     */
    private var loadToken = 0

    private var onItemCheckedListener: OnItemCheckedListener? = null

    fun setOnItemCheckedListener(listener: OnItemCheckedListener) {
        onItemCheckedListener = listener
    }

    interface OnItemCheckedListener {
        fun onItemChecked(item: BuildingBean)
    }

    /**
     * Compared to rows with ==, so the highlight depends on BuildingBean's equals. Null means no
     * row is highlighted.
     */
    private var selectedBuilding: BuildingBean? = null

    companion object {
        fun newInstance(sectionId: String, part:Int): ProcessBuildingListFragment {
            val args = Bundle()
            val fragment = ProcessBuildingListFragment()
            args.putString("sectionId", sectionId)
            args.putInt("part", part)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Stays -1 until initView reads it from the arguments. Only the value 1 changes which
     * buildings are loaded.
     */
    private var part = -1

    override fun initView() {
        adapter = CommonAdapter(
            requireContext(),
            buildingList,
            R.layout.common_item_category_layout,
            object : CommonAdapter.BaseAdapter<BuildingBean>() {
                override fun convertView(itemView: View, bean: BuildingBean, position: Int) {

                    val tvName = itemView.findViewById<TextView>(R.id.categoryTv)
                    val ivLabel = itemView.findViewById<ImageView>(R.id.labelIv)

                    tvName.text = bean.banName

                    tvName.isSelected = selectedBuilding == bean
                    ivLabel.visibility = if (selectedBuilding == bean) View.VISIBLE else View.GONE

                    // The whole list is redrawn so the row that was highlighted before loses its
                    // highlight. The listener is told only after the selection has changed.
                    itemView.setOnClickListenerWithTrigger {
                        selectedBuilding = bean
                        adapter?.notifyDataSetChanged()
                        onItemCheckedListener?.onItemChecked(bean)
                    }
                }
            })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ProcessBuildingListFragment.adapter
        }

        // If no sectionId argument was given, the load runs with an empty id.
        val sectionId = arguments?.getString("sectionId") ?: ""
        part = arguments?.getInt("part") ?: -1
        loadBuildingList(sectionId)
    }


    fun setSection(section: ProcessSection) {
        selectedBuilding = null
        loadBuildingList(section.id)
    }

    private fun loadBuildingList(sectionId: String) {
        launch {
            val token = ++loadToken
            try {
                val loaded = withContext(Dispatchers.IO) {
                    val result = mutableListOf<BuildingBean>()
                    val section =
                        DatabaseProvider.getDatabase(requireContext()).processSectionDao()
                            .findSection(sectionId)
                    // Collecting the banCodes in a set means each building is queried once, even
                    // if several scopes share it. The set's order is arbitrary, so the result is
                    // sorted afterwards.
                    val buildingNameSet = HashSet<String>()
                    section?.scopes?.forEach {
                        buildingNameSet.add(it.banCode)
                    }
                    for (banCode in buildingNameSet) {
                        DatabaseProvider.getDatabase(requireContext()).buildingDao()
                            .queryBuilding(banCode)?.let {
                                // for part 1 only buildings that contain rooms are listed
                                if (part == 1) {
                                    val countRoomsInHouse =  DatabaseProvider.getDatabase(requireContext()).roomDao().countRoomsInHouse(it.banCode)
                                    if (countRoomsInHouse > 0) {
                                        result.add(it)
                                    }
                                } else {
                                    result.add(it)
                                }
                            }
                    }
                    result
                }
                // An older load that finishes late returns here, so it does not overwrite the
                // newer section's list. The finally block still refreshes the adapter.
                if (token != loadToken) return@launch
                buildingList.clear()
                buildingList.addAll(loaded)
                // Numeric sort values come first, in numeric order. For example "3" gives 3 - 12 =
                // -9 against "12", so 3 comes before 12. All other names follow in collator order.
                buildingList.sortWith(BuildingNameComparator)
                if (buildingList.size > 1) {
                    // sortWith on a MutableList is stable. All numeric names share the key "1", so
                    // this pass keeps their numeric order. Other names are then grouped by the
                    // value getFistChar returns.
                    buildingList.sortWith(BuildingPinyinComparator())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed stale load leaves the newer list alone. The toast is shown either way.
                if (token == loadToken) buildingList.clear()
                showToast("加载标段数据异常")
            } finally {
                // The adapter is refreshed even after a failure. The list is cleared on failure, so no
                // rows from the previous section remain.
                adapter?.notifyDataSetChanged()
            }
        }
    }
    private object BuildingNameComparator : Comparator<BuildingBean> {
        override fun compare(p0: BuildingBean, p1: BuildingBean): Int {
            val v0 = p0.banName.getSortValue()
            val v1 = p1.banName.getSortValue()
            return if (v0.isNumber() && v1.isNumber()) {
                Integer.parseInt(v0) - Integer.parseInt(v1)
            } else if (v0.isNumber() && !v1.isNumber()) {
                -1
            } else if (!v0.isNumber() && v1.isNumber()) {
                1
            } else {
                Collator.getInstance().getCollationKey(v0)
                    .compareTo(Collator.getInstance().getCollationKey(v1))
            }
        }
    }

    private class BuildingPinyinComparator : Comparator<BuildingBean> {
        override fun compare(p0: BuildingBean?, p1: BuildingBean?): Int {
            // Both arguments are dereferenced with !!, so a null element would throw.
            val first = if (p0!!.banName.getSortValue().isNumber()) {
                "1"
            } else {
                PYUtil.getInstance().getFistChar(p0.banName)
            }
            val last = if (p1!!.banName.getSortValue().isNumber()) {
                "1"
            } else {
                PYUtil.getInstance().getFistChar(p1.banName)
            }
            return compareValues(first, last)
        }
    }

    /**
     * initView looks up a RecyclerView with id recyclerView in this layout, so the layout must
     * contain one.
     */
    override fun getLayoutID(): Int {
        return R.layout.fragment_pile_type
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
