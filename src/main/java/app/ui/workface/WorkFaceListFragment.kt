/*
 * Shows a paged, pull-to-refresh list of work face detail records for one stage, fetched from
 * DataManager with a category chosen by the status argument. newInstance packs status and
 * stageCode into the arguments, and initView reads them, wires up the list and refresh callbacks,
 * and starts the first load. A refresh resets paging to page 1 and a load-more advances pageIndex.
 * loadData then either passes the records to renderList or rolls the page back on failure.
 * renderList marks date headers across pages through lastTimeShow, then replaces the list, appends
 * to it or ends paging.
 */
package app.ui.workface

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.DataManager
import app.data.ResultManager
import app.support.AppUtils2
import cn.brireno.librarycommon.base.BaseFragment
import cn.brireno.librarycommon.utils.L
import cn.brireno.qc.R
import cn.brireno.qc.net.data.WorkFaceDetailBean
import cn.brireno.qc.ui.work.workface.adapter.WorkFaceListAdapter
import cn.brireno.qc.utils.QcCategory
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.layout_recycler.*
import kotlinx.coroutines.launch

class WorkFaceListFragment : BaseFragment() {

    private var noDataTv: TextView? = null
    /**
     * 0 selects the FHCY category in loadData; any other value selects CJCY.
     */
    private var status = 0

    private var progress = 0.0
    private var stageCode: String = ""

    companion object {
        fun newInstance(status: Int, stageCode: String): WorkFaceListFragment {
            val args = Bundle()
            val fragment = WorkFaceListFragment()
            L.i("status$status")
            args.putInt("status", status)
            args.putString("stageCode", stageCode)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutID(): Int {
        return R.layout.layout_recycler
    }

    override fun initView() {
        status = arguments?.getInt("status", 0) ?: 0
        stageCode = arguments?.getString("stageCode") ?: ""
        setupViews()
        loadData()
    }

    /**
     * The 1-based page requested next. Only the refresh and load-more callbacks and loadData's
     * failure paths change it.
     */
    private var pageIndex = 1

    /**
     * Date label of the last rendered record. It is kept across pages so a new page that continues
     * the same day does not repeat the header, and it is cleared on refresh.
     */
    private var lastTimeShow = ""

    private val adapter: WorkFaceListAdapter by lazy {
        WorkFaceListAdapter()
    }


    private fun setupViews() {
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = adapter
        val viewEmpty = View.inflate(context, R.layout.layout_nodata, null)
        noDataTv = viewEmpty.findViewById(R.id.tvNoData)
        adapter.setEmptyView(viewEmpty)

        // item clicks do nothing
        adapter.setOnItemClickListener { _, _, _ -> }
        smart_refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageIndex = 1
                lastTimeShow = ""
                loadData()
            }
        })
        smart_refresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageIndex++
                loadData()
            }
        })
    }

    /**
     * Caches the first loaded record's progress. With an empty list it returns the last cached
     * value, which is 0.0 before any data arrives.
     */
    fun getProgress2(): Double {
        val data: List<WorkFaceDetailBean>? = adapter.data
        if (data != null && data.isNotEmpty()) {
            progress = data[0].progress
        }
        return progress
    }
    private fun loadData() {
        launch {
            try {
                val type = if(status==0) {
                    QcCategory.FHCY.code
                } else {
                    QcCategory.CJCY.code
                }
                DataManager.getInstance(this@WorkFaceListFragment.requireContext()).getWorkFaceDetailPage(type,stageCode,pageIndex,PAGE_SIZE)
                    .let { model ->
                        if (ResultManager.checkResult(model, true)) {
                            renderList(model.body?.records)
                        } else {
                            // Undoes the load-more increment so the same page is requested next
                            // time; page 1 never drops below 1. Both finish calls run so that
                            // whichever indicator is active stops in a failed state.
                            if (pageIndex > 1) pageIndex--
                            smart_refresh.finishRefresh(false)
                            smart_refresh.finishLoadMore(false)
                        }
                    }
            } catch (e: Exception) {
                // Applies the same rollback as a failed result when the request throws.
                if (pageIndex > 1) pageIndex--
                smart_refresh.finishRefresh(false)
                smart_refresh.finishLoadMore(false)
                ResultManager.handleError(e)
                e.printStackTrace()
            }
        }
    }

    private fun renderList(list: ArrayList<WorkFaceDetailBean>?) {
        val size = list?.size ?: 0

        // Example: check times on 03月01日, 03月01日 and 03月02日 give isTimeShow true, false, true. If
        // the next page starts on 03月02日, its first item gets false.
        list?.forEach {
            it.timeShow = AppUtils2.formatTime(it.checkTime, "MM月dd日")
            if (it.timeShow != lastTimeShow) {
                it.isTimeShow = true
                lastTimeShow = it.timeShow
            } else {
                it.isTimeShow = false
            }
        }

        // Page 1 replaces the whole list, which covers both the first load and a refresh; an empty
        // result also sets the empty view's text.
        if (pageIndex == 1) {
            smart_refresh.finishRefresh()
            if (size == 0) {
                noDataTv?.text = getString(R.string.tv_nodata)
            }
            adapter.setList(list)
        } else {
            // A page shorter than PAGE_SIZE counts as the last one, so load-more is switched off;
            // a full page only ends the loading indicator.
            if (size < PAGE_SIZE) {
                L.i("加载完毕")
                smart_refresh.setNoMoreData(true)
            } else {
                L.i("加载完毕1")
                smart_refresh.finishLoadMore()
            }
            adapter.addData(list!!)
        }
    }

    /**
     * 刷新数据
     */
    fun finishRefresh() {
        // Starts the layout's refresh, which runs the refresh listener from setupViews and reloads
        // page 1.
        smart_refresh.autoRefresh()
    }
}
