/*
 * Shows a paged, searchable list of question records read from a local database DAO, and lets the
 * user push single records through QuestionSyncManager. newInstance stores a status filter and a
 * category in the arguments, and initView reads them back before anything queries. The search box,
 * the clear button, pull-to-refresh and load-more all end in query, which replaces or extends the
 * shared questions list and advances offset. syncQuestion starts a sync and registers a
 * per-question listener; convertView checks that listener to redraw rows, and a successful sync
 * reloads the list from the first page.
 */
package app.ui.draft

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import callback.SyncCallback
import cn.brireno.librarycommon.base.BaseFragment
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.check.ProblemDetailActivity
import com.brireno.librarydb.bean.check.QuestionBean
import analysis.DatabaseProvider
import kotlinx.android.synthetic.main.fragment_question_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.check.QuestionSyncManager

class QuestionListFragment : BaseFragment() {

    /**
     * Zero means no status filter: query then calls getPageList, while any other value goes to
     * getPageListByStatus.
     */
    private var status = 0
    /**
     * Null is passed to the DAO as an empty string.
     */
    private var keyword: String? = null
    /**
     * Count of rows already loaded, used as the offset of the next page; query resets it to 0 on
     * refresh.
     */
    private var offset = 0
    var category = ""
        private set

    /**
     * The same list instance is handed to the adapter, so it is cleared and filled in place and
     * then notified, never reassigned.
     */
    private val questions = arrayListOf<QuestionBean>()
    private var adapter: CommonAdapter<QuestionBean>? = null

    companion object {
        fun newInstance(status: Int, category: String): QuestionListFragment {
            return QuestionListFragment().apply {
                this.arguments = Bundle().apply {
                    putInt("status", status)
                    putString("category", category)
                }
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_question_list
    }

    override fun initView() {
        // Without arguments both values fall back to defaults: status 0 (unfiltered) and an empty
        // category.
        status = arguments?.getInt("status") ?: 0
        category = arguments?.getString("category") ?: ""
        // Only the IME search action runs a query, with trimmed text; returning true consumes it,
        // and any other action returns false so the default handling still applies.
        searchEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchEt.text.toString().trim())
                true
            } else {
                false
            }
        }
        searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // reload the unfiltered list once the search box is emptied
                if (searchEt.text.trim().isEmpty()) {
                    search(searchEt.text.toString().trim())
                }
            }
        })
        ivClean.setOnClickListenerWithTrigger {
            searchEt.text.clear()
            search(searchEt.text.toString().trim())
        }
        refreshLayout.setOnRefreshListener {
            // The spinner is closed at once and query closes it again when the data arrives, so a
            // query that returns early still leaves no spinner showing.
            refreshLayout.finishRefresh()
            query(true)
        }
        refreshLayout.setOnLoadMoreListener {
            refreshLayout.finishLoadMore()
            query(false)
        }
        setupRecyclerView()
        query(true)
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = CommonAdapter(requireContext(), questions, R.layout.question_item_layout, object : CommonAdapter.BaseAdapter<QuestionBean>() {
            override fun convertView(view: View, bean: QuestionBean, position: Int) {
                val ivIcon = view.findViewById<ImageView>(R.id.avatarIv)
                val contentTv = view.findViewById<TextView>(R.id.descTv)
                val submitterTv = view.findViewById<TextView>(R.id.positionTv)
                val statusTv = view.findViewById<TextView>(R.id.stateTv)
                val tvLevel = view.findViewById<TextView>(R.id.levelTv)
                val tvSyn = view.findViewById<TextView>(R.id.synchronizeTv)
                val ivSyn = view.findViewById<ImageView>(R.id.synchronizeIv)
                if (bean.images.isNotEmpty()) {
                    GlideImageLoader.displayRoundedImage(requireContext(), bean.images[0], ivIcon, R.mipmap.common_img_def1, 15)
                }
                contentTv.text = bean.testItemsLabel
                submitterTv.text = bean.roomLabel
                view.setOnClickListenerWithTrigger {
                    // Records with type 1 do not open the detail screen; a toast is shown instead.
                    if (bean.type != 1) {
                        ProblemDetailActivity.launch(requireActivity(), bean.questionId, category)
                    } else {
                        toast("请先同步数据！")
                    }
                }
                // Only the string "2" shows the level badge; any other value, null included, hides
                // it.
                if (bean.level == "2") {
                    tvLevel.visibility = View.VISIBLE
                } else {
                    tvLevel.visibility = View.GONE
                }
                ivSyn.setOnClickListener {
                    syncQuestion(bean, ivSyn, tvSyn)
                }
                tvSyn.setOnClickListener {
                    syncQuestion(bean, ivSyn, tvSyn)
                }
                if (bean.syncEnable) {
                    ivSyn.visibility = View.VISIBLE
                    tvSyn.visibility = View.VISIBLE
                    // A registered listener means a sync for this question is still running. Rows
                    // rebound during a refresh therefore keep the disabled, highlighted controls
                    // that syncQuestion set.
                    if (QuestionSyncManager.hasSyncListener(bean.questionId)) {
                        ivSyn.setImageResource(R.mipmap.ic_synchronize_green)
                        tvSyn.setTextColor(Color.parseColor("#0D9869"))
                        ivSyn.isEnabled = false
                        tvSyn.isEnabled = false
                    } else {
                        ivSyn.setImageResource(R.mipmap.ic_synchronize_gray)
                        tvSyn.setTextColor(Color.parseColor("#999999"))
                        ivSyn.isEnabled = true
                        tvSyn.isEnabled = true
                    }
                    // The label is reset here, so progress text from an earlier sync is not
                    // carried into a rebound row.
                    tvSyn.text = "同步"
                } else {
                    ivSyn.visibility = View.GONE
                    tvSyn.visibility = View.GONE
                }
                // Codes 1 to 3 share one background and text colour, 4 and 5 each have their own,
                // and other codes have no branch.
                when (bean.status) {
                    1 -> {
                        statusTv.text = "待整改"
                        statusTv.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
                        statusTv.setTextColor(Color.parseColor("#D79313"))
                    }
                    2 -> {
                        statusTv.text = "重新整改"
                        statusTv.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
                        statusTv.setTextColor(Color.parseColor("#D79313"))
                    }
                    3 -> {
                        statusTv.text = "待复验"
                        statusTv.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
                        statusTv.setTextColor(Color.parseColor("#D79313"))
                    }
                    4 -> {
                        statusTv.text = "非正常关闭"
                        statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                        statusTv.setTextColor(Color.parseColor("#E74747"))
                    }
                    5 -> {
                        statusTv.text = "正常关闭"
                        statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                        statusTv.setTextColor(Color.parseColor("#0D9869"))
                    }
                }
            }
        })
        recyclerView.adapter = adapter
    }

    fun refresh() {
        query(true)
    }

    fun search(key: String) {
        // The keyword is stored so later refresh and load-more calls keep filtering by it.
        this.keyword = key
        query(true)
    }

    private fun query(isRefresh: Boolean) {
        // Stops before launching when the fragment is not attached, since the IO block calls
        // requireContext.
        if (!isAdded) {
            return
        }
        launch(Dispatchers.Main) {
            // Offset is reset before the IO block reads it, so a refresh always asks for the first
            // page.
            if (isRefresh) {
                offset = 0
            }
            // Pages are 15 rows. A missing user name or project stage code is sent as an empty
            // string, which the DAO matches like any other value.
            val data = withContext(Dispatchers.IO) {
                val dao = DatabaseProvider.getDatabase(requireContext()).questionDao()
                if (status == 0) {
                    dao.getPageList(SPHelper.getSP().userName ?: "", ProjectFactory.currentProjectBean?.proStageCode ?: "", keyword
                            ?: "", 15, offset, category)
                } else {
                    dao.getPageListByStatus(SPHelper.getSP().userName ?: "", ProjectFactory.currentProjectBean?.proStageCode
                            ?: "", status, keyword ?: "", 15, offset, category)
                }
            }
            // On a null result the list and offset stay as they were, but the spinners are still
            // closed and the adapter is notified.
            if (data != null) {
                if (isRefresh) {
                    questions.clear()
                }
                questions.addAll(data)
                // Example: a refresh returns 15 rows, so offset becomes 15; a load-more then
                // returns 7, so offset becomes 22.
                offset = if (isRefresh) data.size else offset + data.size
            }
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            // Only a load-more with no rows shows the "no more data" toast; a refresh that finds
            // nothing shows none.
            if (!isRefresh) {
                if (data == null || data.isEmpty()) {
                    toast("没有更多数据啦！")
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    private fun syncQuestion(bean: QuestionBean, ivSyn: ImageView?, tvSyn: TextView?) {
        // With no network, the method only shows a toast and starts no sync or listener.
        if (!AppUtils.isNetworkConnected(requireContext())) {
            toast("当前网络不可用！")
            return
        }
        // The controls are disabled and highlighted before the sync starts, so a second tap cannot
        // start another sync for the same row.
        ivSyn?.isEnabled = false
        tvSyn?.isEnabled = false
        ivSyn?.setImageResource(R.mipmap.ic_synchronize_green)
        tvSyn?.setTextColor(Color.parseColor("#0D9869"))
        // Captured by the callback below; holds the progress value at which the label was last
        // updated.
        var synLast = 0L
        QuestionSyncManager.sync(requireContext().applicationContext, bean)
        // The listener is keyed by questionId, the same key convertView checks with
        // hasSyncListener.
        QuestionSyncManager.registerSyncListener(bean.questionId, object : SyncCallback {
            override fun onSuccess() {
                L.i("同步成功：onSuccess")
                // The listener is removed before refresh, so rows rebound by the reload no longer
                // show the sync as running.
                QuestionSyncManager.removeSyncListener(bean.questionId)
                refresh()
            }

            override fun onProgress(progress: Long, total: Long) {
                // only update the label after enough progress has been made
                if (progress - synLast > 10 * 1000) {
                    synLast = progress
                    tvSyn?.text = "同步 ${progress * 100 / (total + 10)}%"
                }
            }

            override fun onFailed() {
                // Restores the idle look and enabled controls, then drops the listener so later
                // rebinds treat the row as idle.
                ivSyn?.isEnabled = true
                tvSyn?.isEnabled = true
                ivSyn?.setImageResource(R.mipmap.ic_synchronize_gray)
                tvSyn?.text = "同步"
                tvSyn?.setTextColor(Color.parseColor("#999999"))
                QuestionSyncManager.removeSyncListener(bean.questionId)
            }
        })
    }
}
