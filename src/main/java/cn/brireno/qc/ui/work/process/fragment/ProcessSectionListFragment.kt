/*
 * Shows process sections for the current project stage in a single-choice list and reports the
 * tapped section to a listener. The "type" argument, set by newInstance, picks which sections the
 * DAO returns. The DAO query runs on Dispatchers.IO. The result then replaces the contents of
 * sections, is sorted with SectionNameComparator, and the adapter is notified. The highlighted row
 * is tracked in selectedSection and redrawn on every tap.
 */
package cn.brireno.qc.ui.work.process.fragment

import analysis.DatabaseProvider
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PileTypeLayoutBinding
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import com.brireno.librarydb.bean.process.ProcessSection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProcessSectionListFragment : BaseFragmentV2<PileTypeLayoutBinding>() {
    private val sections = mutableListOf<ProcessSection>()
    private var selectedSection: ProcessSection? = null
    private var adapter: CommonAdapter<ProcessSection>? = null

    /**
     * Stays null until setOnItemCheckedListener is called. Taps made before that still move the
     * highlight but notify no one.
     */
    private var onItemCheckedListener: OnItemCheckedListener? = null

    interface OnItemCheckedListener {
        fun onItemChecked(holeCategory: ProcessSection)
    }

    override fun getContentViewBinding(container: ViewGroup?): PileTypeLayoutBinding {
        return PileTypeLayoutBinding.inflate(layoutInflater)
    }

    override fun init() {
        // Falls back to 1 when there are no arguments or the "type" key is missing.
        val type = arguments?.getInt("type", 1) ?: 1
        adapter = CommonAdapter(requireContext(), sections, R.layout.common_item_category_layout, object : CommonAdapter.BaseAdapter<ProcessSection>() {
            override fun convertView(itemView: View, data: ProcessSection, position: Int) {
                val categoryTv = itemView.findViewById<TextView>(R.id.categoryTv)
                val labelIv = itemView.findViewById<ImageView>(R.id.labelIv)
                categoryTv.text = data.name
                // The highlight and the label icon both depend on the row equalling
                // selectedSection, so at most the rows equal to it appear selected.
                categoryTv.isSelected = (selectedSection == data)
                labelIv.visibility = if (selectedSection == data) View.VISIBLE else View.GONE

                itemView.setOnClickListenerWithTrigger {
                    // The selection is stored before notifyDataSetChanged, so the redraw clears
                    // the old highlight and marks the new row. Only then is the listener called.
                    selectedSection = data
                    adapter?.notifyDataSetChanged()
                    onItemCheckedListener?.onItemChecked(data)
                }
            }
        })
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ProcessSectionListFragment.adapter
        }
        loadSectionList(type)
    }

    private fun loadSectionList(type:Int) {
        launch {
            try {
                val list = withContext(Dispatchers.IO) {
                    val database = DatabaseProvider.getDatabase(requireContext())
                    val processSectionDao = database.processSectionDao()
                    // With no current project, an empty stage code is passed to the query.
                    processSectionDao.findSectionsByPile(
                        ProjectFactory.getCurrentProjectBean()?.proStageCode ?: "", type
                    )
                }
                // Clearing and refilling in place keeps the same list object and replaces the old
                // rows, so repeated loads do not add duplicates.
                sections.clear()
                sections.addAll(list)
                sections.sortWith(SectionNameComparator)
                adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setOnItemCheckedListener(onItemCheckedListener: OnItemCheckedListener) {
        this.onItemCheckedListener = onItemCheckedListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The type is stored under the same "type" key that init reads back.
         */
        fun newInstance(type:Int): ProcessSectionListFragment {
            val fragment = ProcessSectionListFragment()
            val bundle = Bundle().apply {
                putInt("type", type)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
