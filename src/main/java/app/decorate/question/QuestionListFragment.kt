/*
 * Shows a paged, searchable list of locally stored questions and lets each row be synced on its
 * own. The fragment's arguments fix a status filter and a category. Search input, pull-to-refresh
 * and load-more all go through query, which reads a page from the DAO on an IO thread and then
 * updates the shared questions list on the main thread. The adapter binds rows from that same
 * list. A row's sync button hands the item to DecQuestionSyncManager and listens for progress.
 * Success refreshes the whole list.
 */
package app.decorate.question

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import cn.brireno.qc.ui.work.decorate.DecProblemDetailActivity
import com.brireno.librarydb.bean.check.QuestionBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import app.db.dao.QuestionDao
import analysis.DatabaseProvider
import cn.brireno.qc.R.id as DrawableIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import qc.adapter.DecQuestionSyncManager

class QuestionListFragment : BaseFragment() {

    companion object {

        /**
         * Builds the fragment with status and category stored in its arguments bundle. initView
         * reads them back under the same "status" and "category" keys, so the keys must stay in
         * step.
         */
        fun newInstance(status: Int, category: String): QuestionListFragment {
            val fragment = QuestionListFragment()
            val args = Bundle()
            args.putInt("status", status)
            args.putString("category", category)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Status 0 means no status filter, and query then calls getPageList. Any other value is passed
     * to getPageListByStatus.
     */
    private var status: Int = 0
    /**
     * Number of rows already loaded. query passes it to the DAO as the page offset and resets it
     * to 0 on refresh.
     */
    private var offset: Int = 0
    private var category: String = ""
    /**
     * Search text passed to the DAO. A null value is sent as an empty string.
     */
    private var keyword: String? = ""

    /**
     * The adapter is given this exact list instance. query must change it in place with clear and
     * addAll, not replace it, or the adapter keeps showing stale rows.
     */
    private val questions = mutableListOf<QuestionBean>()
    private var adapter: CommonAdapter<QuestionBean>? = null

    override fun getLayoutID() = R.layout.fragment_question_list

    /**
     * Reads the arguments before any query runs, because the first query at the end of this method
     * already filters by status and category.
     */
    override fun initView() {
        status = arguments?.getInt("status") ?: 0
        category = arguments?.getString("category") ?: ""
        val searchEt = getView()!!.findViewById<EditText>(DrawableIds.searchEt)
        searchEt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action starts a search. Other editor actions return
                // false so the default handling still happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEt.text.toString().trim())
                    return true
                }
                return false
            }
        })
        searchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Typing alone never starts a search. The list only reloads unfiltered once the
                // field is blank or whitespace, so clearing the text restores the full list.
                if (searchEt.text.trim().isEmpty()) {
                    search(searchEt.text.toString().trim())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        getView()!!.findViewById<ImageView>(DrawableIds.clearIv).setOnClickListenerWithTrigger {
            // Clearing the field already sets off the text watcher's empty-field search. The
            // explicit search call that follows runs a second query with the same empty keyword.
            searchEt.text.clear()
            search(searchEt.text.toString().trim())
        }

        val smartRefreshLayout: SmartRefreshLayout =
            getView()!!.findViewById<SmartRefreshLayout>(DrawableIds.refreshLayout)
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // The refresh indicator is closed at once, and query closes it again when loading
                // ends. The spinner therefore does not wait for the database read.
                smartRefreshLayout.finishRefresh()
                query(true)
            }
        })
        smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                smartRefreshLayout.finishLoadMore()
                // Loads the next page from the current offset without clearing the loaded rows.
                query(false)
            }
        })
        setupRecyclerView()
        // Initial load that starts from offset 0.
        query(true)
    }

    private fun setupRecyclerView() {
        getView()!!.findViewById<RecyclerView>(DrawableIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this@QuestionListFragment.adapter = CommonAdapter(
                requireContext(), questions,
                R.layout.question_item_layout, object : CommonAdapter.BaseAdapter<QuestionBean>() {
                    override fun convertView(view: View, bean: QuestionBean, position: Int) {
                        val avatarIv = view.findViewById<ImageView>(R.id.avatarIv)
                        val descTv = view.findViewById<TextView>(R.id.descTv)
                        val positionTv = view.findViewById<TextView>(R.id.positionTv)
                        val stateTv = view.findViewById<TextView>(R.id.stateTv)
                        val levelTv = view.findViewById<TextView>(R.id.levelTv)
                        val synchronizeTv = view.findViewById<TextView>(R.id.synchronizeTv)
                        val synchronizeIv = view.findViewById<ImageView>(R.id.synchronizeIv)
                        // Uses the first image, or an empty path when the item has no images.
                        GlideImageLoader.displayRoundedImage(
                            requireContext(),
                            bean.images?.firstOrNull()?.toString() ?: "",
                            avatarIv,
                            R.mipmap.common_img_def1, 15
                        )
                        descTv.text = bean.testItemsLabel
                        positionTv.text = bean.roomLabel
                        // Items whose type is 1 show a toast asking the user to sync first instead
                        // of opening the detail screen. All other types open
                        // DecProblemDetailActivity with the question id and this fragment's
                        // category.
                        view.setOnClickListenerWithTrigger {
                            if (bean.type!=1) {
                                DecProblemDetailActivity.launch(
                                    requireActivity(),
                                    bean.questionId,
                                    category
                                )
                            } else {
                                toast("请先同步数据！")
                            }
                        }
                        // Only a level of exactly the string "2" shows the level marker.
                        if (bean.level == "2") {
                            levelTv.visibility = View.VISIBLE
                        } else {
                            levelTv.visibility = View.GONE
                        }
                        // The icon and the text both start the same sync for this row.
                        synchronizeIv.setOnClickListener {
                            syncQuestion(bean, synchronizeIv, synchronizeTv)
                        }
                        synchronizeTv.setOnClickListener {
                            syncQuestion(bean, synchronizeIv, synchronizeTv)
                        }
                        if (bean.syncEnable) {
                            synchronizeIv.visibility = View.VISIBLE
                            synchronizeTv.visibility = View.VISIBLE
                            // A listener still registered for this question means a sync is under
                            // way. A rebound view therefore stays green and disabled until
                            // onSuccess or onFailed removes the listener.
                            if (DecQuestionSyncManager.hasSyncListener(bean.questionId)) {
                                synchronizeIv.setImageResource(R.mipmap.ic_synchronize_green)
                                synchronizeTv.setTextColor(Color.parseColor("#0D9869"))
                                synchronizeIv.isEnabled = false
                                synchronizeTv.isEnabled = false
                            } else {
                                synchronizeIv.setImageResource(R.mipmap.ic_synchronize_gray)
                                synchronizeTv.setTextColor(Color.parseColor("#999999"))
                                synchronizeIv.isEnabled = true
                                synchronizeTv.isEnabled = true
                            }
                            synchronizeTv.text = "同步"
                        } else {
                            synchronizeIv.visibility = View.GONE
                            synchronizeTv.visibility = View.GONE
                        }
                        // Statuses 1 to 3 share one badge style, while 4 and 5 each get their own.
                        when (bean.status) {
                            1 -> {
                                stateTv.text = "待整改"
                                stateTv.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
                                stateTv.setTextColor(Color.parseColor("#D79313"))
                            }
                            2 -> {
                                stateTv.text = "重新整改"
                                stateTv.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
                                stateTv.setTextColor(Color.parseColor("#D79313"))
                            }
                            3 -> {
                                stateTv.text = "待复验"
                                stateTv.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
                                stateTv.setTextColor(Color.parseColor("#D79313"))
                            }
                            4 -> {
                                stateTv.text = "非正常关闭"
                                stateTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                                stateTv.setTextColor(Color.parseColor("#E74747"))
                            }
                            5 -> {
                                stateTv.text = "正常关闭"
                                stateTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                                stateTv.setTextColor(Color.parseColor("#0D9869"))
                            }
                        }
                    }
                })
            adapter = this@QuestionListFragment.adapter
        }
    }

    /**
     * Returns early with a toast when there is no network, before any control changes state.
     */
    private fun syncQuestion(bean: QuestionBean, iv: ImageView?, tv: TextView?) {
        if (!AppUtils.isNetworkConnected(requireContext())) {
            toast("当前网络不可用！")
            return
        }
        // Both controls are disabled while a sync runs, so repeated taps cannot start a second
        // one. onFailed, or a rebind once the listener is removed, enables them again.
        iv?.setEnabled(false)
        tv?.setEnabled(false)
        iv?.setImageResource(R.mipmap.ic_synchronize_green)
        tv?.setTextColor(Color.parseColor("#0D9869"))
        // Last progress value that updated the text. It is captured by this call's callback, so
        // each sync tracks its own value.
        var pos: Long = 0
        // The sync starts before the listener is registered under the question id. hasSyncListener
        // in the row binder reads that registration.
        DecQuestionSyncManager.sync(requireContext().applicationContext, bean)
        DecQuestionSyncManager.registerSyncListener(
            bean.questionId,
            object : SyncCallback {

                override fun onProgress(current: Long, total: Long) {
                    // 进度每增长超过 10000 才刷新一次文字
                    if (current - pos > 10000) {
                        pos = current
                        // With current 50000 and total 100000, this shows 50000*100/100010, which
                        // is 49 after integer division.
                        tv?.text = "同步 ${((current * 100) / (total + 10))}%"
                    }
                }

                override fun onFailed() {
                    iv?.setEnabled(true)
                    tv?.setEnabled(true)
                    iv?.setImageResource(R.mipmap.ic_synchronize_gray)
                    tv?.setText("同步")
                    tv?.setTextColor(Color.parseColor("#999999"))
                    // Removing the listener matters because a rebind that still found it would
                    // keep the controls disabled.
                    DecQuestionSyncManager.removeSyncListener(bean.questionId)
                }

                override fun onSuccess() {
                    L.i("同步成功：onSuccess")
                    DecQuestionSyncManager.removeSyncListener(bean.questionId)
                    // Reloading from offset 0 rebinds every row. Because the listener was just
                    // removed, this row goes back to the gray, enabled state.
                    refresh()
                }
            })
    }


    // 提供获取category的方法
    fun getCategory(): String {
        return category
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stores the keyword and reloads from the first page, so results from the earlier keyword are
     * dropped.
     */
    fun search(key: String) {
        keyword = key
        query(true)
    }

    fun refresh() {
        query(true)
    }


    private fun query(isRefresh: Boolean) {
        // Skips the query when the fragment is not attached, since the body below needs
        // requireContext and the view.
        if (!isAdded) return
        launch(Dispatchers.Main) {
            if (isRefresh) {
                // Offset is reset on the main thread before the IO read, so a refresh always
                // requests the first page.
                offset = 0
            }
            var tempList: List<QuestionBean>? = null
            withContext(Dispatchers.IO) {
                val dao: QuestionDao = DatabaseProvider.getDatabase(requireContext()).questionDao()
                // 分页查询，每页 15 条
                tempList = if (status == 0) {
                    dao.getPageList(
                        SPHelper.getSP().userName ?: "",
                        ProjectFactory.currentProjectBean?.proStageCode ?: "",
                        keyword ?: "",
                        15,
                        offset,
                        category
                    )
                } else {
                    dao.getPageListByStatus(
                        SPHelper.getSP().userName ?: "",
                        ProjectFactory.currentProjectBean?.proStageCode ?: "",
                        status,
                        keyword ?: "",
                        15,
                        offset,
                        category
                    )
                }
            }
            // A null result leaves the list and offset unchanged. An empty result still clears the
            // list on refresh.
            if (tempList != null) {
                if (isRefresh) {
                    questions.clear()
                }
                questions.addAll(tempList!!)
                // The offset counts the rows actually held. For example, pages of 15 and 15
                // followed by a short page of 4 give an offset of 34.
                offset = if (isRefresh) tempList!!.size else offset + tempList!!.size
            }
            // Both indicators are closed whichever action started the query.
            getView()!!.findViewById<SmartRefreshLayout>(DrawableIds.refreshLayout).finishRefresh()
            getView()!!.findViewById<SmartRefreshLayout>(DrawableIds.refreshLayout).finishLoadMore()
            // The no-more-data toast shows only for load-more. It appears when the page is empty
            // or null, but not after a short page.
            if (!isRefresh && tempList.isNullOrEmpty()) {
                toast("没有更多数据啦！")
            }
            // Redraws every row from the shared questions list.
            adapter?.notifyDataSetChanged()
        }
    }
}
