/*
 * A page listing the pile types returned by the database for one type id, sorted by creation date.
 * The id arrives through the arguments that newInstance sets; initView reads it, wires the list
 * adapter and then starts the load. Tapping a row marks it selected, redraws the list and forwards
 * the item to the listener. The listener lives in a plain field, not in the arguments, so the
 * owner must set it on each instance it creates.
 */
package app.pile

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analysis.DatabaseProvider
import cn.brireno.qc.R.id as DrawableIds
import cn.brireno.librarycommon.base.BaseFragment
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import com.brireno.librarydb.bean.pile.PileType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PileTypeFragment : BaseFragment() {

    /**
     * Read from the arguments in initView; empty when none were supplied.
     */
    private lateinit var typeId: String
    private val pileTypes = mutableListOf<PileType>()
    /**
     * Compared with ==, so the highlight follows PileType equality.
     */
    private var selectedType: PileType? = null
    private var listener: OnPileTypeSelectedListener? = null

    private var adapter: CommonAdapter<PileType>? = null

    companion object {
        fun newInstance(typeId: String): PileTypeFragment {
            val fragment = PileTypeFragment()
            val bundle = Bundle()
            bundle.putString("typeId", typeId)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun initView() {
        // Falls back to an empty id when there are no arguments.
        typeId = arguments?.getString("typeId", "") ?: ""
        val baseAdapter = object : CommonAdapter.BaseAdapter<PileType>() {
            override fun convertView(view: View, bean: PileType, pos: Int) {
                val categoryTv = view.findViewById<TextView>(R.id.categoryTv)
                val labelIv = view.findViewById<ImageView>(R.id.labelIv)
                categoryTv.text = bean.name
                categoryTv.isSelected = selectedType == bean
                // The label icon shows only for the selected row, and only when it is a leaf
                // (isLast == 1).
                labelIv.isVisible = selectedType == bean && bean.isLast == 1
                // Selection is stored before the full redraw, so the previous row loses its
                // highlight, and only then is the listener told.
                view.setOnClickListenerWithTrigger { _ ->
                    selectedType = bean
                    adapter?.notifyDataSetChanged()
                    listener?.onPileTypeChecked(bean)
                }
            }
        }
        // The adapter is backed by pileTypes itself, so addAll plus a notify is enough to show
        // loaded rows.
        adapter = CommonAdapter(requireContext(), pileTypes, R.layout.common_item_category_layout, baseAdapter)
        requireView().findViewById<RecyclerView>(DrawableIds.recyclerView).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(DrawableIds.recyclerView).adapter = adapter
        loadCheckItems()
    }

    fun setOnItemCheckedListener(listener: OnPileTypeSelectedListener) {
        this.listener = listener
    }

    private fun loadCheckItems() {
        launch {
            // The query runs on Dispatchers.IO; the list is changed only after switching back to
            // the launching context.
            val typeItems = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).pileTypeDao().findTypes(typeId)
            }
            // A null result leaves the list as it was.
            if (typeItems != null) {
                pileTypes.addAll(typeItems.sortedWith(CreateDateComparator()))
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * compareValues puts a null createDate before any non-null one, and sortedWith keeps the query
     * order for equal dates.
     */
    private class CreateDateComparator : Comparator<PileType> {
        override fun compare(o1: PileType, o2: PileType): Int {
            return compareValues(o1.createDate, o2.createDate)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_pile_type
    }

    interface OnPileTypeSelectedListener {
        fun onPileTypeChecked(dataFieldType: PileType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
