/*
 * Shows a paged, filterable list of recruitment notices. init connects a search box, a date-range
 * picker and a hidden company picker to the filter fields. Each filter change calls
 * loadData(true), which clears the list and requests page one through DataManager;
 * pull-to-load-more calls loadData(false) to append the next page. The adapter renders the shared
 * notices list directly, so each change to it is followed by notifyDataSetChanged. Tapping a row
 * opens the detail screen for that notice's guid.
 */
package cn.brireno.qc.ui.notice

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.DataManager
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.dialog.SingleWheelDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.net.data.NoticeCompany
import cn.brireno.qc.net.data.RecruitNoticeBean
import cn.brireno.qc.ui.dialog.NoticeDateSelectorDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.launch

class RecruitNoticeListActivity : AppBaseActivity() {

    /**
     * Built in init; nullable so a notify before setup is skipped instead of failing.
     */
    private var adapter: CommonAdapter<RecruitNoticeBean>? = null
    /**
     * Backing list handed to the adapter: cleared on refresh and appended to on each loaded page.
     */
    private val notices = mutableListOf<RecruitNoticeBean>()
    /**
     * Next page to request. It is reset to 1 on refresh and incremented only when a response
     * carries records, so a failed load or one with a null body requests the same page again.
     */
    private var pageIndex = 1
    /**
     * This and the three filters below are left out of the request while empty.
     */
    private var searchText = ""
    private var companyId = ""
    private var startDate = ""
    private var endDate = ""
    /**
     * Company cache filled on the first picker open while online. Index i here matches wheel
     * position i+1, because position 0 is the "all" entry.
     */
    private val companies = mutableListOf<NoticeCompany>()

    override fun getLayoutID(): Int = R.layout.activity_notice_list

    override fun init() {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        configureTitleBar(titleBar, true, true)
        titleBar.setTitle("招募公告")
        
        val typeTv = findViewById<TextView>(R.id.typeTv)
        val timeTv = findViewById<TextView>(R.id.timeTv)
        
        typeTv.text = "开放注册公司"
        timeTv.text = "注册截止日期"
        // The company picker starts hidden, so its click listener only runs once the view is made
        // visible.
        typeTv.visibility = View.GONE
        
        typeTv.setOnClickListenerWithTrigger { loadCompanies() }
        timeTv.setOnClickListenerWithTrigger { showDateDialog() }

        val searchEt = findViewById<EditText>(R.id.searchEt)
        // Searches only on the keyboard's search action and returns true to consume it; other
        // actions fall through.
        searchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchNotices(searchEt.text.toString().trim())
                true
            } else false
        }
        searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Clearing the field reloads with an empty filter, so the full list comes back without
            // pressing search.
            override fun afterTextChanged(s: Editable) {
                if (s.isBlank()) searchNotices(searchEt.text.toString().trim())
            }
        })

        adapter = CommonAdapter(this, notices, R.layout.notice_home_item_layout, object : CommonAdapter.BaseAdapter<RecruitNoticeBean>() {
            override fun convertView(v: View, item: RecruitNoticeBean, position: Int) {
                val nameTv = v.findViewById<TextView>(R.id.nameTv)
                val statusTv = v.findViewById<TextView>(R.id.statusTv)
                val companyTv = v.findViewById<TextView>(R.id.companyTv)
                val startDateTv = v.findViewById<TextView>(R.id.startDateTv)
                val dateTv = v.findViewById<TextView>(R.id.dateTv)
                
                // A status of 1 marks the row selected and shows the registering text; any other
                // value shows expired.
                statusTv.isSelected = item.status == 1
                statusTv.text = if (item.status == 1) "注册中" else "已过期"
                nameTv.text = item.xRecruitmentplanname
                companyTv.text = "服务公司：${item.openRegRegions}"
                startDateTv.text = "开始时间：${item.releaseDate}"
                dateTv.text = "结束时间：${item.registerEndDate}"
                startDateTv.visibility = View.VISIBLE
                
                // Set on every bind, so the listener always captures the item now shown in this
                // recycled view.
                v.setOnClickListenerWithTrigger {
                    RecruitNoticeDetailActivity.start(this@RecruitNoticeListActivity, item.recruitGuid)
                }
            }
        })
        
        findViewById<RecyclerView>(R.id.listRv).apply {
            layoutManager = LinearLayoutManager(this@RecruitNoticeListActivity)
            adapter = this@RecruitNoticeListActivity.adapter
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            // Load-more keeps the current filters and requests pageIndex; refresh restarts from
            // page one.
            setOnLoadMoreListener { loadData(false) }
            setOnRefreshListener { loadData(true) }
        }
        
        loadData(true)
    }
    
    private fun loadCompanies() {
        launch {
            try {
                // Fetches only when the cache is empty and the network is up; offline, the wheel
                // offers only the "all" entry.
                if (companies.isEmpty() && AppUtils.isNetworkConnected(this@RecruitNoticeListActivity)) {
                    val response = DataManager.getInstance(this@RecruitNoticeListActivity).getNoticeCompanies("recruit")
                    companies.clear()
                    // A null body leaves the cache empty, so the next open tries the request
                    // again.
                    response.body?.let { companies.addAll(it) }
                }
                val items = mutableListOf("全部")
                items.addAll(companies.map { it.name })
                SingleWheelDialog(this@RecruitNoticeListActivity).apply {
                    setItems(items)
                    setOnDataChooseListener(object : SingleWheelDialog.OnDataChooseListener {
                        override fun onDataChoose(item: String, position: Int) {
                            // Example: with companies [A, B] the wheel shows [all, A, B], and
                            // choosing position 2 sets companyId to companies[1], which is B.
                            if (position == 0) {
                                this@RecruitNoticeListActivity.findViewById<TextView>(R.id.typeTv).text = "所属公司"
                                companyId = ""
                            } else {
                                this@RecruitNoticeListActivity.findViewById<TextView>(R.id.typeTv).text = item
                                companyId = companies[position - 1].id
                            }
                            loadData(true)
                        }
                    })
                }
            } catch (e: Exception) {
                
            }
        }
    }
    
    private fun loadData(isRefresh: Boolean) {
        // Offline, this stops both spinners after 300 ms and returns without touching pageIndex or
        // the list.
        if (!AppUtils.isNetworkConnected(this)) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
                finishRefresh(300)
                finishLoadMore(300)
            }
            return
        }
        
        launch {
            try {
                // The list is cleared and notified before the request, so stale rows vanish even
                // if the request fails.
                if (isRefresh) {
                    pageIndex = 1
                    notices.clear()
                    adapter?.notifyDataSetChanged()
                }
                
                val params = hashMapOf<String, Any>()
                // Example: after the first page has loaded, pageIndex is 2, so load-more sends
                // current=2 with size=15.
                params["current"] = pageIndex
                params["size"] = 15
                if (searchText.isNotEmpty()) params["searchData"] = searchText
                if (companyId.isNotEmpty()) params["openRegRegions"] = companyId
                if (startDate.isNotEmpty()) params["startDate"] = startDate
                if (endDate.isNotEmpty()) params["endDate"] = endDate
                
                val page = DataManager.getInstance(this@RecruitNoticeListActivity).getRecruitAnnouncementPage(params)
                page.body?.records?.let {
                    pageIndex++
                    notices.addAll(it)
                }
                adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                
            } finally {
                // Runs whether the request succeeded or threw, so neither the refresh nor the
                // load-more spinner is left running.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
                    finishRefresh(300)
                    finishLoadMore(300)
                }
            }
        }
    }
    
    private fun searchNotices(text: String) {
        // The stored text is read by loadData, which restarts from page one with it.
        searchText = text
        loadData(true)
    }
    
    private fun showDateDialog() {
        NoticeDateSelectorDialog(this).apply {
            setOnConfirmListener(object : NoticeDateSelectorDialog.OnConfirmListener {
                override fun onConfirm(startDate: String, endDate: String) {
                    // Qualified names are needed because the callback parameters shadow the
                    // fields.
                    this@RecruitNoticeListActivity.startDate = startDate
                    this@RecruitNoticeListActivity.endDate = endDate
                    // The label shows the chosen range, and the reload applies it as
                    // startDate/endDate parameters.
                    this@RecruitNoticeListActivity.findViewById<TextView>(R.id.timeTv).text = "$startDate\u81f3$endDate"
                    loadData(true)
                }
            })
            show()
        }
    }
}
