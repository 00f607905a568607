/*
 * Shows a searchable, paged list of system notices, and each row opens a detail screen with that
 * notice's content. Pull-to-refresh, a submitted search and an emptied search box all call
 * loadData with a reset, which sets the page back to 1 and empties the list. Pull-up load-more
 * appends the next page instead. The notices list is both the adapter's backing data and the
 * target of every load. searchData keeps the last keyword so that later pages use the same filter.
 */
package cn.brireno.qc.ui.notice

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.DataManager
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.net.data.SystemNoticeBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_sysytem_notice_list.*
import kotlinx.coroutines.launch

class SystemNoticeListActivity : AppBaseActivity() {

    /**
     * Changed only in place and followed by notifyDataSetChanged, because the adapter built in
     * init holds this same list object.
     */
    private val notices: MutableList<SystemNoticeBean> = ArrayList()
    private var noticeAdapter: CommonAdapter<SystemNoticeBean>? = null
    /**
     * Next page to request, counted from 1. After the first successful load it is 2, so the next
     * load-more asks for page 2.
     */
    private var pageIndex = 1
    /**
     * Keyword sent with every page request. It is empty for the unfiltered list.
     */
    private var searchData = ""

    override fun getLayoutID(): Int {
        return R.layout.activity_sysytem_notice_list
    }

    private fun search(keyword: String) {
        searchData = keyword
        loadData(true)
    }

    private fun loadData(isClear: Boolean) {
        // When offline, the list and the page number stay as they are, and only the refresh and
        // load-more indicators are closed after 300 ms.
        if (!AppUtils.isNetworkConnected(this)) {
            refreshLayout.finishLoadMore(300)
            refreshLayout.finishRefresh(300)
            return
        }
        launch {
            try {
                // The reset runs inside the coroutine, so the old rows disappear just before page
                // 1 is requested.
                if (isClear) {
                    pageIndex = 1
                    notices.clear()
                    noticeAdapter?.notifyDataSetChanged()
                }
                val responseData =
                    DataManager.getInstance(this@SystemNoticeListActivity)
                        .getSystemNoticeList(pageIndex, 15, searchData)
                val page = responseData.body
                if (page != null) {
                    val records = page.records
                    if (records != null) {
                        // The page advances whenever records is non-null, even when it is empty. A
                        // null body or null records leaves pageIndex unchanged, so the next load
                        // asks for the same page again.
                        pageIndex++
                        notices.addAll(records)
                    }
                }
                noticeAdapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                // load failures are ignored; the refresh indicators are closed below
            } finally {
                // Runs after success, failure and cancellation alike, so neither indicator is left
                // spinning.
                refreshLayout.finishLoadMore(300)
                refreshLayout.finishRefresh(300)
            }
        }
    }

    override fun init() {
        configureTitleBar(titleBar, true, true)

        // Only the keyboard search action starts a search and consumes the event. Other actions
        // return false, so their default handling still applies.
        searchEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val input: String = searchEt.text.toString()
                search(input.trim())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        searchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // clearing the search box reloads the unfiltered list
                if (searchEt.text.trim().isEmpty()) {

                    search(searchEt.text.toString().trim())
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })

        noticeAdapter = CommonAdapter(
            this,
            notices,
            R.layout.notice_system_item_layout,
            object : CommonAdapter.BaseAdapter<SystemNoticeBean>() {
                override fun convertView(view: View, bean: SystemNoticeBean, position: Int) {
                    val dateTv = view.findViewById<TextView>(R.id.dateTv)
                    val titleTv = view.findViewById<TextView>(R.id.titleTv)
                    dateTv.text = bean.updateDate
                    titleTv.text = bean.title

                    // Opens the detail screen with the bound notice's content and a fixed screen
                    // title.
                    view.setOnClickListenerWithTrigger {
                        NoticeDetailActivity.start(
                            this@SystemNoticeListActivity,
                            "系统公告详情",
                            bean.content
                        )
                    }
                }

            }
        )

        listRv.layoutManager = LinearLayoutManager(this)
        listRv.adapter = noticeAdapter

        // Load-more keeps the current page and keyword. Refresh resets the list and the page but
        // keeps the keyword.
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                loadData(false)
            }

        })

        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                loadData(true)
            }

        })

        // The first load requests page 1 with an empty keyword.
        loadData(true)
    }
}
