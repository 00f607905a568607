/*
 * Shows a paged list of messages for one data type, with category and time-range filters. For type
 * 0 it also lets the user tick messages and submit them. initView fills categories, then builds
 * the adapter, which starts the first query, and wires the refresh, filter and commit handlers.
 * query reads page, categoryIndex and timeRangeIndex to build the request, then appends the
 * returned records to the shared messages list. commitData posts the ids of ticked messages, and
 * on code "0000" removes them and asks a hosting MessageListActivity to refresh.
 */
package app.taskhome

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.DataManager
import cn.brireno.librarycommon.base.BaseFragment
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.dialog.CategoryWindowAdapter
import cn.brireno.librarycommon.dialog.HeaderPopupWindow
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.R
import cn.brireno.qc.net.data.MessageBean
import cn.brireno.qc.net.data.MessageCategory
import cn.brireno.qc.ui.task.MessageListActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_message_layout.*
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

class MessageFragment : BaseFragment() {
    /**
     * Next page to request. It is reset to 1 by a clearing query and advanced only when a page
     * returns records, so an empty page is asked for again on the next load-more.
     */
    private var page = 1
    /**
     * Sent as "dataType". The value 0 also turns on the check boxes and the select-all control.
     */
    private var type = 0
    /**
     * Position in the type window: 0 sends no category, and n selects categories[n-1].
     */
    private var categoryIndex = 0
    /**
     * Position in the date window: 1, 2 and 3 become timeLimit 1, 3 and 7 in query, and 0 sends no
     * limit.
     */
    private var timeRangeIndex = 0
    /**
     * Backing list shared with mAdapter. It is changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    private val messages = arrayListOf<MessageBean>()
    private lateinit var mAdapter :CommonAdapter<MessageBean>

    companion object {
        // Stores type in the arguments, where initView reads it back; a missing value falls back
        // to 0.
        fun newInstance(type:Int): MessageFragment {
            val fragment = MessageFragment()
            val bundle = Bundle().apply {
                putInt("type", type)
            }
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getLayoutID(): Int {
        return R.layout.fragment_message_layout
    }

    override fun initView() {
        type = arguments?.getInt("type") ?: 0
        // Category name and the code sent as "categoryCode"
        categories.add(MessageCategory("系统通知","0"))
        categories.add(MessageCategory("开发商通知","1"))
        categories.add(MessageCategory("权限变更","2"))
        categories.add(MessageCategory("资料审核","3"))
        categories.add(MessageCategory("招投标","4"))
        categories.add(MessageCategory("站内信","5"))

        // Runs after categories is filled, because it starts the first query, which indexes
        // categories by categoryIndex.
        setupRecyclerView()

        if (type == 0){
            checkLt.visibility = View.VISIBLE
            // Select-all writes the flag only to messages already loaded; rows added by later
            // pages are not touched.
            checkAllCb.setOnCheckedChangeListener { buttonView, isChecked ->
                messages.forEach {
                    it.isChecked = isChecked
                }
                mAdapter.notifyDataSetChanged()
            }
        }
        // Load-more appends the next page, while pull-to-refresh restarts from page 1.
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                query(false)
            }
        })
         refreshLayout.setOnRefreshListener(object : OnRefreshListener {
             override fun onRefresh(it: RefreshLayout) {
                 query(true)
             }
        })

        typeCategoryTv.setOnClickListenerWithTrigger {
            showTypeWindow()
        }
        dateCategoryTv.setOnClickListenerWithTrigger {
            showDateWindow()
        }
        commitTv.setOnClickListenerWithTrigger{
            commitData()
        }
    }




    /**
     * The ticked beans go to c for local removal and their ids to array, sent as {"ids":[...]}. An
     * empty selection shows a toast and sends nothing. Exceptions are swallowed, and finally
     * dismisses the loading dialog on every path.
     */
    private fun commitData(){
        launch {
            try {
                showLoadingDialog()
                val json = JSONObject()
                val array = JSONArray()
                val c = arrayListOf<MessageBean>()
                messages.forEach{
                    if (it.isChecked){
                        c.add(it)
                        array.put(it.id)
                    }
                }
                if (c.isNotEmpty()){
                    json.put("ids",array)
                    val body = RequestBody.create(
                        "application/json;charset=UTF-8".toMediaTypeOrNull(), json.toString())
                    val responseModel = DataManager.getInstance(requireContext()).updatePortalMessage(body)
                    if (responseModel.code == "0000"){
                        // Drops the submitted messages from the shared list so they disappear
                        // without a new query.
                        messages.removeAll(c)
                        mAdapter.notifyDataSetChanged()

                        val activity = requireActivity()
                        if (activity is MessageListActivity){
                            activity.refresh()
                        }
                    }else{
                        toast(responseModel.message)
                    }
                }else{
                    toast("未选中任何消息")
                }
            }catch (e:Exception){

            }finally {
                dismissLoadingDialog()
            }
        }
    }

    private fun setupRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        mAdapter = CommonAdapter(requireContext(), messages, R.layout.message_item_layout, object :
            CommonAdapter.BaseAdapter<MessageBean>() {
            override fun convertView(
                view: View,
                bean: MessageBean,
                pos: Int
            ) {
                val nameTv = view.findViewById<TextView>(R.id.nameTv)
                val contentTv = view.findViewById<TextView>(R.id.contentTv)
                val dateTv = view.findViewById<TextView>(R.id.dateTv)
                val checkCb = view.findViewById<CheckBox>(R.id.checkCb)
                nameTv.text= bean.categoryName
                contentTv.text= bean.content
                // Clearing the listener first stops a recycled row's old listener from writing
                // this bean's state into the bean it showed before.
                checkCb.setOnCheckedChangeListener(null)
                checkCb.isChecked = bean.isChecked
                dateTv.text= bean.timeStr
                // Only type 0 shows the box and attaches a listener that writes the tick back into
                // the bean. Other types leave visibility to the layout.
                if (type == 0){
                    checkCb.visibility = View.VISIBLE
                    checkCb.setOnCheckedChangeListener { buttonView, isChecked ->
                        bean.isChecked = isChecked
                    }
                }
            }
        })
        mRecyclerView.adapter = mAdapter
        // First load, after the adapter is attached so the results can be shown.
        query(true)
    }

    /**
     * Public way to reload from page 1 with the current filters.
     */
    fun refresh2(){
        query(true)
    }

    /**
     * A clearing call resets page and empties the list before the request, so stale rows vanish at
     * once. Each request asks for 15 items and sends an empty providerGuid when there is no
     * current supplier. Example: categoryIndex 3 and timeRangeIndex 2 send categoryCode "2" and
     * timeLimit 3.
     */
    private fun query(clear:Boolean){
        launch {
            if (clear){
                page = 1
                messages.clear()
                mAdapter.notifyDataSetChanged()
            }
            try {
                val params = HashMap<String, Any>()
                params["dataType"] = type
                params["current"] = page
                params["size"] = 15
                params["providerGuid"] = UserUtils.getCurrentSupplier()?.id ?: ""
                // Index 0 of the type window is "all types"
                if (categoryIndex != 0){
                    params["categoryCode"] = categories[categoryIndex-1].categoryCode
                }
                when(timeRangeIndex){
                    0->{

                    }
                    1->{
                        params["timeLimit"] = 1
                    }
                    2->{
                        params["timeLimit"] = 3
                    }
                    3->{
                        params["timeLimit"] = 7
                    }
                }

                val responseModel = DataManager.getInstance(requireContext())
                    .getPortalMessagePage(params)
                // This local page shadows the page counter, which is why the field is reached
                // through this@MessageFragment.
                val page = responseModel.body
                val ms = page?.records
                if (!ms.isNullOrEmpty()){
                    this@MessageFragment.page ++
                    messages.addAll(ms)
                }
                mAdapter.notifyDataSetChanged()

                // Only clearing loads report the total to the activity, keyed by type, with 0 when
                // the body is null.
                if (clear){
                    val activity = requireActivity()
                    if (activity is MessageListActivity){
                        activity.refreshTabCount(type,page?.total ?: 0)
                    }
                }

            }catch (e:Exception){

            }finally {
                // The view may be gone by the time the coroutine ends. Finishing both refresh and
                // load-more covers whichever gesture started the call.
                if (isAdded){
                    refreshLayout.finishLoadMore(300)
                    refreshLayout.finishRefresh(300)
                }
            }
        }
    }


    /**
     * Filled in initView; its order fixes the category positions, shifted by one in the type
     * window.
     */
    private val categories = arrayListOf<MessageCategory>()

    private fun showTypeWindow(){
        // The leading "all" entry makes each window position equal categoryIndex.
        val categoryList = arrayListOf<String>()
        categoryList.add("所有类型")
        for (x in categories){
            categoryList.add(x.categoryName)
        }

        val window  = HeaderPopupWindow(requireActivity(), categoryList, categoryIndex)
        window.setOnItemSelectedListener(object :
            CategoryWindowAdapter.OnItemSelectedListener {
            override fun onItemSelected(pos: Int) {
                // Picking an item stores its position, shows its label and reloads from page 1.
                categoryIndex = pos
                typeCategoryTv.text = categoryList[pos]
                query(true)
            }
        })
        window.setOnDismissListener(object : PopupWindow.OnDismissListener{
            override fun onDismiss() {
                typeCategoryTv.isSelected = false
            }
        })
        window.showDialog(typeCategoryTv)
        // The header stays selected while the window is open; the dismiss listener clears it.
        typeCategoryTv.isSelected = true
    }

    private fun showDateWindow(){
        // Four entries whose positions match the timeRangeIndex branches in query.
        val categoryList = arrayListOf<String>()
        categoryList.add("所有时间")
        categoryList.add("近24小时")
        categoryList.add("近三天")
        categoryList.add("近七天")

        val window  = HeaderPopupWindow(requireActivity(), categoryList, timeRangeIndex)
        window.setOnItemSelectedListener(object :
            CategoryWindowAdapter.OnItemSelectedListener {
            override fun onItemSelected(pos: Int) {
                timeRangeIndex = pos
                dateCategoryTv.text = categoryList[pos]
                query(true)
            }
        })
        window.setOnDismissListener(object : PopupWindow.OnDismissListener{
            override fun onDismiss() {
                dateCategoryTv.isSelected = false
            }
        })
        window.showDialog(dateCategoryTv)
        dateCategoryTv.isSelected = true
    }

}
