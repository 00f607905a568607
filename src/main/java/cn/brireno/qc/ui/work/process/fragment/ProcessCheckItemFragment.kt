/*
 * Shows the check items under the parent id given to newInstance as a single-choice list, and
 * passes each tapped item to a registered listener. initView reads the parent id and builds the
 * adapter over the shared items list. It then starts a database query on Dispatchers.IO whose rows
 * are appended to that list before the adapter is refreshed. The selected item drives each row's
 * highlight, and leaf items get their part type added to the name.
 */
package cn.brireno.qc.ui.work.process.fragment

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
import com.brireno.librarydb.bean.process.ProcessCheckItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProcessCheckItemFragment : BaseFragment() {

    /**
     * Set in initView from the arguments; it falls back to "0" when the argument is missing.
     */
    private lateinit var parentId: String

    //条目选中监听
    private var onItemCheckedListener: OnItemCheckedListener? = null
    private var adapter: CommonAdapter<ProcessCheckItem>? = null
    private val items: MutableList<ProcessCheckItem> = mutableListOf()
    /**
     * The one highlighted row, compared with ==; every row is rebound after a tap, so the
     * highlight moves with it.
     */
    private var selectedItem: ProcessCheckItem? = null

    companion object {
        /**
         * Puts the parent id into the fragment arguments, which are kept when the fragment is
         * re-created, so initView can read it back.
         */
        fun newInstance(parentId: String): ProcessCheckItemFragment {
            val processCheckItemFragment = ProcessCheckItemFragment()
            val bundle = Bundle()
            bundle.putString("parentId", parentId)
            processCheckItemFragment.arguments = bundle
            return processCheckItemFragment
        }
    }

    fun interface OnItemCheckedListener {
        //点击条目回调
        fun onItemChecked(item: ProcessCheckItem)
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_pile_type
    }

    override fun initView() {
        parentId = arguments?.getString("parentId", "0") ?: "0"
        val context = requireContext()
        adapter = CommonAdapter(
            context, items, R.layout.common_item_category_layout,
            object : CommonAdapter.BaseAdapter<ProcessCheckItem>() {
                override fun convertView(view: View, bean: ProcessCheckItem, position: Int) {
                    val categoryTv: TextView = view.findViewById(R.id.categoryTv)
                    val labelIv: ImageView = view.findViewById(R.id.labelIv)
                    categoryTv.text = bean.name
                    categoryTv.isSelected = selectedItem == bean
                    // Only a selected leaf row shows the label icon; a selected non-leaf row is
                    // highlighted without it.
                    labelIv.visibility =
                        if (selectedItem == bean && bean.ifLast) View.VISIBLE else View.GONE
                    if (bean.ifLast) {
                        // A missing check info or part counts as 0 and falls to the last label;
                        // for example, part 2 shows the name followed by " (分单元-整层)".
                        val partType = when (bean.checkInfo?.part ?: 0) {
                            1 -> "分户"
                            2 -> "分单元-整层"
                            3 -> "不分单元-整层"
                            4 -> "整栋"
                            else -> "自定义检验批"
                        }
                        //最后一级的条目需要显示字段名称
                        categoryTv.text = bean.name + " (" + partType + ")"
                    }

                    // 设置条目点击事件
                    view.setOnClickListenerWithTrigger {
                        // The whole list is refreshed, not only two rows, so the old selection
                        // loses its highlight before the listener is called.
                        selectedItem = bean
                        adapter?.notifyDataSetChanged()
                        // 调用点击回调
                        onItemCheckedListener?.onItemChecked(bean)
                    }
                }
            }
        )

        val recyclerView= requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        getCheckItems()
    }

    fun setOnItemCheckedListener(onItemCheckedListener: OnItemCheckedListener) {
        this.onItemCheckedListener = onItemCheckedListener
    }

    /**
     * 获取检查项目
     */
    private fun getCheckItems() {
        // The query runs inside withContext(Dispatchers.IO); items is changed only after that
        // block returns.
        launch {
            // 进行数据库查询在 IO 线程
            val dbList = withContext(Dispatchers.IO) {
                return@withContext DatabaseProvider.getDatabase(
                    requireContext()
                )
                    .processCheckItemDao()
                    .findItems(parentId)
            }
            // Rows are appended to the list the adapter reads, which is not cleared first, and
            // then the adapter is told to redraw.
            items.addAll(dbList)
            adapter?.notifyDataSetChanged()

        }
    }
}
