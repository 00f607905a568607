/*
 * Bottom-sheet dialog that lists design problem types, with an optional strip of top tabs above
 * the list. A tap on a list row goes to onItemChoose with the row text and position, and a tap on
 * a tab goes to onTopTypeClick with that tab's index. initViews wires the views and runs from
 * onCreate after setContentView, so setData and showTypeTabs only reach the layout once the dialog
 * has been shown. The highlighted row is set through onTypeSelected, not setChosenIndex.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.ui.adapter.DesignTypeChooseAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.android.synthetic.main.dialog_design_type.*

class DesignTypeDialog(private val context: Context, chosenIndex: Int = -1) : BaseDialog(context) {

    // The factory object is the lazy initializer, so the adapter is built on first access.
    private val adapter by lazy(DesignTypeAdapterFactory)
    private var listener: OnTypeChooseListener? = null
    private var tvEmpty: TextView? = null

    init {
        ArrayList<String>()
    }

    private fun initViews() {
        // setContentView 已在 onCreate 中调用，此处只做初始化
        val view = View.inflate(context, R.layout.layout_nodata, null)
        tvEmpty = view.findViewById(R.id.tvNoData)
        adapter.setEmptyView(view)

        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                listener?.onItemChoose(adapter.getItem(position) as String, position)
            }
        })
    }

    fun getListener(): OnTypeChooseListener? = listener

    fun setListener(l: OnTypeChooseListener) {
        listener = l
    }

    // Null entries become empty strings so the adapter receives plain text. An empty list still
    // replaces the adapter's contents, which lets the empty view with the no-data text show.
    fun setData(strData: List<String?>) {
        if (strData.isEmpty()) {
            tvEmpty?.setText(R.string.tv_nodata)
        }
        adapter.setList(strData.map { it ?: "" })
    }

    // Rebuilds the tab strip from scratch on every call, so repeated calls do not stack tabs. For
    // three names it adds tabs with indices 0 to 2, and only the tab at index 2 shows its
    // viewTypeChoose. An empty list hides the strip.
    fun showTypeTabs(strList: List<String?>) {
        if (strList.isNotEmpty()) {
            llTopDesignType.visibility = View.VISIBLE

            llTopDesignType.removeAllViews()

            for (i in strList.indices) {
                val view = View.inflate(getContext(), R.layout.layout_type_choose_top, null)
                val rlTypeChoose: RelativeLayout = view.findViewById(R.id.rlTypeChoose)
                val tvShowTypeChoose: TextView = view.findViewById(R.id.tvShowTypeChoose)
                val viewTypeChoose: View = view.findViewById(R.id.viewTypeChoose)
                tvShowTypeChoose.text = strList[i]
                if (i == strList.size - 1) {
                    viewTypeChoose.visibility = View.VISIBLE
                }
               rlTypeChoose.setOnClickListenerWithTrigger {
                   listener?.onTopTypeClick(i)
               }
                llTopDesignType.addView(view)
            }
        } else {
            llTopDesignType.visibility = View.GONE
        }
    }

    // 此对话框不处理选中项
    fun setChosenIndex(index: Int) {}

    /** Marks the row of the current choice, or none for -1. */
    fun onTypeSelected(index: Int) {
        adapter.chooseOne = index
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        setContentView(R.layout.dialog_design_type)

        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        setAtBottom()
        setFullScreenWidth()

        initViews()
    }

    interface OnTypeChooseListener {
        fun onItemChoose(name: String, position: Int)
        fun onTopTypeClick(position: Int)
    }
}
