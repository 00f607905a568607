/*
 * Shows a paged list of tender notices that the user can filter by search text, by company and by
 * a date range. Each filter handler stores its value in a field and calls loadData(true). That
 * call resets the page counter, clears the list and requests page 1, sending only the filters that
 * are non-empty. Pull-up load-more calls loadData(false), which appends the next page. The adapter
 * is built over tenderNotices, so every change to that list is followed by notifyDataSetChanged.
 */
package cn.brireno.qc.ui.notice

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.dialog.SingleWheelDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.net.data.NoticeCompany
import cn.brireno.qc.net.data.TenderNoticeBean
import cn.brireno.qc.ui.dialog.NoticeDateSelectorDialog
import app.data.DataManager
import kotlinx.android.synthetic.main.activity_notice_list.*
import kotlinx.coroutines.launch

class TenderNoticeListActivity : AppBaseActivity() {
    private var tenderNoticeAdapter: CommonAdapter<TenderNoticeBean>? = null
    private val tenderNotices = mutableListOf<TenderNoticeBean>()
    /**
     * Next page to request, starting at 1. It advances only when a response carries records, so a
     * failed request or one without records asks for the same page again next time.
     */
    private var pageIndex = 1
    /**
     * This filter and the three below use an empty string to mean "not set". A filter in that
     * state is left out of the request parameters.
     */
    private var searchData = ""
    private var companyGuid = ""
    private var startDate = ""
    private var endDate = ""
    /**
     * Company cache filled on the first successful fetch. The company at index i corresponds to
     * wheel position i + 1, because a fixed entry takes position 0.
     */
    private val noticeCompanies = mutableListOf<NoticeCompany>()

    override fun getLayoutID(): Int {
        return R.layout.activity_notice_list
    }

    override fun init() {
        configureTitleBar(titleBar, true, true)

        typeTv.setOnClickListenerWithTrigger {
            getNoticeCompanies()
        }

        timeTv.setOnClickListenerWithTrigger {
            showDateSelector()
        }

        // Only the IME search action runs a search. Returning false for any other action leaves it
        // to the default handling.
        searchEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchEt.text.toString().trim())
                true
            } else {
                false
            }
        }

        searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // When the field becomes blank, the unfiltered list reloads automatically. Non-blank
            // text waits for the search action. Any edit that leaves the field blank, such as
            // typing only spaces, also triggers a reload.
            override fun afterTextChanged(s: Editable?) {
                if (searchEt.text.trim().isEmpty()) {
                    search(searchEt.text.toString().trim())
                }
            }
        })

        tenderNoticeAdapter =
            CommonAdapter(this, tenderNotices, R.layout.notice_home_item_layout, object : CommonAdapter.BaseAdapter<TenderNoticeBean>() {
                override fun convertView(itemView: View, data: TenderNoticeBean, position: Int) {
                    val nameTv = itemView.findViewById<TextView>(R.id.nameTv)
                    val statusTv = itemView.findViewById<TextView>(R.id.statusTv)
                    val companyTv = itemView.findViewById<TextView>(R.id.companyTv)
                    val dateTv = itemView.findViewById<TextView>(R.id.dateTv)

                    // A status of 1 sets the selected state and the first label. Any other value
                    // shows the second label.
                    statusTv.setSelected(data.status == 1)
                    statusTv.setText(if (data.status == 1) "报名中" else "已截止")
                    nameTv.setText(data.bidnoticetitle)
                    companyTv.setText("项目公司：${data.theirCompany}")
                    dateTv.setText("结束时间：${data.signupendtime}")

                    // The listener is set again on every bind, so it opens the detail screen of
                    // the item currently shown in this row.
                    itemView.setOnClickListenerWithTrigger {
                        TenderNoticeDetailActivity.start(this@TenderNoticeListActivity, data.tenderingGuid)
                    }
                }
            })
        listRv.layoutManager = LinearLayoutManager(this)
        listRv.adapter = tenderNoticeAdapter

        refreshLayout.setOnLoadMoreListener {
            loadData(false)
        }

        refreshLayout.setOnRefreshListener {
            loadData(true)
        }
        loadData(true)
    }

    private fun loadData(isRefresh: Boolean) {
        // When offline, the code only stops both loading indicators and leaves the list unchanged.
        if (!AppUtils.isNetworkConnected(this)) {
            refreshLayout.finishRefresh(300)
            refreshLayout.finishLoadMore(300)
            return
        }
        launch {
            try {
                // The list is cleared before the request is made. If the request then fails, the
                // screen stays empty.
                if (isRefresh) {
                    pageIndex = 1
                    tenderNotices.clear()
                    tenderNoticeAdapter?.notifyDataSetChanged()
                }
                val params = hashMapOf<String, Any>()
                params["current"] = pageIndex
                // Page size is fixed at 15. For example, after two successful loads pageIndex is 3
                // and the next load-more asks for items 31–45.
                params["size"] = 15

                if (searchData.isNotEmpty()) {
                    params["searchData"] = searchData
                }

                if (companyGuid.isNotEmpty()) {
                    params["buguid"] = companyGuid
                }

                if (startDate.isNotEmpty()) {
                    params["startDate"] = startDate
                }

                if (endDate.isNotEmpty()) {
                    params["endDate"] = endDate
                }

                val response = DataManager.getInstance(this@TenderNoticeListActivity).getTenderAnnouncementPage(params)
                val records = response.body?.records
                // If records is null, nothing is appended and pageIndex stays the same.
                records?.let {
                    pageIndex++
                    tenderNotices.addAll(it)
                }
                tenderNoticeAdapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                // request failures are ignored
            } finally {
                // Both indicators are finished on every call, because this one method serves both
                // refresh and load-more.
                refreshLayout.finishRefresh(300)
                refreshLayout.finishLoadMore(300)
            }
        }
    }

    private fun search(value: String) {
        // Callers pass text that is already trimmed, so whitespace-only input acts as no search.
        searchData = value
        loadData(true)
    }

    private fun showDateSelector() {
        val dialog = NoticeDateSelectorDialog(this)
        dialog.setOnConfirmListener(object : NoticeDateSelectorDialog.OnConfirmListener {
            override fun onConfirm(start: String, end: String) {
                // The dialog's strings are sent unchanged as the startDate and endDate parameters.
                startDate = start
                endDate = end
                timeTv.text = "$start" + "至" + end
                loadData(true)
            }
        })
        dialog.show()
    }

    private fun getNoticeCompanies() {
        launch {
            try {
                // The company list is fetched only while the cache is empty. A null body leaves
                // the cache empty, so the next tap fetches again. When offline, the list holds
                // only the fixed first entry.
                if (noticeCompanies.isEmpty() && AppUtils.isNetworkConnected(this@TenderNoticeListActivity)) {
                    val response = DataManager.getInstance(this@TenderNoticeListActivity).getNoticeCompanies("bidding")
                    noticeCompanies.clear()
                    noticeCompanies.addAll(response.body ?: mutableListOf())
                }

                val list = mutableListOf<String>()
                list.add("全部")
                noticeCompanies.forEach {
                    list.add(it.name)
                }

                val dialog = SingleWheelDialog(this@TenderNoticeListActivity)
                dialog.setItems(list)
                dialog.setOnDataChooseListener(object : SingleWheelDialog.OnDataChooseListener {
                    override fun onDataChoose(value: String, position: Int) {
                        // Position 0 clears the company filter and restores the default label.
                        // Other positions are offset by one; for example, position 2 selects
                        // noticeCompanies[1].
                        if (position == 0) {
                            typeTv.text = "所属公司"
                            companyGuid = ""
                        } else {
                            typeTv.text = value
                            companyGuid = noticeCompanies[position - 1].id
                        }

                        loadData(true)
                    }
                })
            } catch (e: Exception) {
                // request failures are ignored
            }
        }
    }
}
