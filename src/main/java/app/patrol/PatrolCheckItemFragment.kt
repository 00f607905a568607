/*
 * Shows a tappable list of patrol check items for one template and reports the tapped item to a
 * listener. The factory stores the template and parent item ids as arguments, which initView reads
 * before wiring the RecyclerView adapter and starting the load. loadCheckItems queries the
 * database off the main thread, attaches each item's children, then swaps the results into the
 * list the adapter already holds. A tap records the selected item, redraws the list and passes the
 * item to the listener.
 */
package app.patrol

import analysis.DatabaseProvider
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.base.BaseFragment
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PatrolCheckItemFragment : BaseFragment() {
    /**
     * The adapter holds this same list, so loads clear and refill it in place rather than
     * replacing it.
     */
    private val checkItems =  mutableListOf<PatrolCheckItem>()
    private lateinit var templateId : String
    private lateinit var checkItemId : String
    /**
     * Rows compare against this with ==, so only the row equal to the last tapped item is
     * highlighted.
     */
    private var selectedItem : PatrolCheckItem? = null
    private var adapter : CommonAdapter<PatrolCheckItem>? = null
    private var onItemCheckedListener : OnItemCheckedListener? = null

    companion object FragmentFactory {
        /**
         * A checkItemId of "0" makes the fragment load the template's root items instead of one
         * item's children.
         */
        fun newInstance(templateId : String, checkItemId : String) : PatrolCheckItemFragment{
            val fragment = PatrolCheckItemFragment()
            val bundle = Bundle()
            bundle.putString("templateId",templateId)
            bundle.putString("checkItemId",checkItemId)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun initView() {
        // Missing arguments become empty strings, so the lateinit fields are always set before
        // loading.
        templateId = arguments?.getString("templateId","") ?: ""
        checkItemId = arguments?.getString("checkItemId","") ?: ""
        adapter = CommonAdapter(
            requireContext(),
            checkItems,
            R.layout.common_item_category_layout,
            object : CommonAdapter.BaseAdapter<PatrolCheckItem>() {
                override fun convertView(view: View, item: PatrolCheckItem, position: Int) {
                    val tvCategory: TextView = view.findViewById(R.id.categoryTv)
                    val labelIv: ImageView = view.findViewById(R.id.labelIv)
                    tvCategory.text = item.name
                    tvCategory.isSelected = selectedItem == item
                    // The label only shows on the selected item when it has no children
                    labelIv.visibility = if (selectedItem == item && item.children.isNullOrEmpty()) View.VISIBLE else View.GONE
                    // Redrawing every row clears the old highlight. The listener is told after the
                    // selection changes, and nothing is told if no listener was set.
                    view.setOnClickListenerWithTrigger {
                        selectedItem = item
                        adapter?.notifyDataSetChanged()
                        onItemCheckedListener?.onItemChecked(item)
                    }
                }
            })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        loadCheckItems()
    }

    private fun loadCheckItems() {
        launch {
            val mCheckItems = mutableListOf<PatrolCheckItem>()
            withContext(Dispatchers.IO) {
                // For example, checkItemId "0" with templateId "T" queries getRootItems("T"); any
                // other id queries that item's children.
                val checkItems = if (checkItemId != "0") DatabaseProvider.getDatabase(requireContext()).patrolCheckItemDao().getChildItems(checkItemId) else DatabaseProvider.getDatabase(requireContext()).patrolCheckItemDao().getRootItems(templateId)
                // Each item's children are loaded with one query per item, so convertView can hide
                // the label on items that have children.
                checkItems?.forEach {
                    it.children = DatabaseProvider.getDatabase(requireContext()).patrolCheckItemDao().getChildItems(it.id)
                }
                // A null result leaves mCheckItems empty, so the shown list is cleared.
                checkItems?: return@withContext
                mCheckItems.addAll(checkItems)
            }
            // This runs after withContext returns, so the adapter's list is only changed on the
            // coroutine's original context.
            checkItems.clear()
            checkItems.addAll(mCheckItems)
            adapter?.notifyDataSetChanged()
        }
    }
    interface OnItemCheckedListener{
        fun onItemChecked(checkItem : PatrolCheckItem)
    }


    fun setOnItemCheckedListener(onItemCheckedListener : OnItemCheckedListener){
        this.onItemCheckedListener = onItemCheckedListener
    }

    /**
     * This layout must contain the recyclerView id that initView looks up.
     */
    override fun getLayoutID(): Int {
        return R.layout.fragment_pile_type
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
