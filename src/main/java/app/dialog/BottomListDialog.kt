/*
 * Shows a cancelable, full-width bottom sheet listing strings in a RecyclerView, and reports the
 * tapped row's text and position to an OnItemChooseListener. The data and the chosen index both go
 * into BottomListAdapter. The chosen index is copied to the adapter only in onCreate, so it must
 * be set before the dialog is first shown.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.qc.R
import cn.brireno.qc.ui.adapter.BottomListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.android.synthetic.main.dialog_bottom_list.*

class BottomListDialog(private val context: Context, private var chosenIndex: Int = -1) : BaseDialog(context) {

    private val adapter by lazy { BottomListAdapter() }
    private var listener: OnItemChooseListener? = null
    private var tvEmpty: TextView? = null

    init {
        ArrayList<String>()
    }

    // An empty list only writes the no-data text into the empty view and leaves the adapter's
    // current list unchanged. tvEmpty stays null until onCreate has run, so before that this step
    // does nothing.
    fun setData(strData: List<String>) {
        if (strData.isEmpty()) {
            tvEmpty?.setText(R.string.tv_nodata)
        } else {
            adapter.setList(strData)
        }

    }

    fun setListener(l: OnItemChooseListener) {
        listener = l
    }

    fun getListener(): OnItemChooseListener? = listener

    fun setChosenIndex(index: Int) {
        chosenIndex = index
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(true)//可点击返回键及dialog外部取消
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_bottom_list)

        //设置弹出动画
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        // 设置位置和宽度属性
        setAtBottom()
        setFullScreenWidth()

        // The index is copied only once, here, so later setChosenIndex calls do not reach the
        // adapter.
        adapter.chooseOne = chosenIndex

        val view = View.inflate(context, R.layout.layout_nodata, null)
        tvEmpty = view.findViewById(R.id.tvNoData)
        adapter.setEmptyView(view)

        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The item is cast back to String because the adapter is filled from setData's
                // string list.
                listener?.onItemChoose(adapter.getItem(position) as String,position)
            }
        })
    }

    interface OnItemChooseListener {
        fun onItemChoose(name: String,position:Int)
    }
}
