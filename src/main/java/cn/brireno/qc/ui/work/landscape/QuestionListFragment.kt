/*
 * Shows a paged, searchable list of locally stored questions for one status and category, and lets
 * each row start a sync of its question. initView reads the status and category arguments, wires
 * the search box, close icon and pull-to-refresh/load-more to loadQuestions, builds the adapter,
 * then loads the first page. loadQuestions reads rows from the local database DAO on the IO
 * dispatcher, then clears or extends the shared `questions` list and advances `offset`. startSync
 * sends one question through LspQuestionSyncManager, and a successful sync reloads the list from
 * the first page.
 */
package cn.brireno.qc.ui.work.landscape

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import analysis.DatabaseProvider
import app.sync2.LspQuestionSyncManager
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
import com.brireno.librarydb.bean.check.QuestionBean
import kotlinx.android.synthetic.main.fragment_question_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import callback.SyncCallback

//按状态展示的问题列表
class QuestionListFragment : BaseFragment() {

    /**
     * A value of 0 means no status filter. The row labels below map values 1 to 5.
     */
    private var status = 0
    /**
     * Stays null until the first search and is sent to the DAO as "" while null.
     */
    private var searchKey:String? = null
    private var category = ""
    /**
     * Backs the adapter. loadQuestions clears or appends to it in place and then calls
     * notifyDataSetChanged.
     */
    private val questions = mutableListOf<QuestionBean>()
    private var adapter: CommonAdapter<QuestionBean>? = null

    /**
     * Number of rows loaded so far, used as the query offset with a page size of 15. For example,
     * a refresh returning 15 rows sets it to 15, and a following load-more returning 7 rows makes
     * it 22.
     */
    private var offset = 0

    companion object Factory {
        /**
         * Packs the arguments that initView reads back. A status of 0 lists every status.
         */
        fun newInstance(status:Int,category:String): QuestionListFragment {
            return QuestionListFragment().also {
                it.arguments = Bundle().apply {
                    putInt("status", status)
                    putString("category", category)
                }
            }
        }
    }

    override fun getLayoutID() = R.layout.fragment_question_list

    override fun initView() {
        // getInt returns 0 when the key is absent, which falls back to the unfiltered list.
        status = arguments?.getInt("status") ?: 0
        category = arguments?.getString("category")?:""

        // Searches only on the keyboard's search action. Returning true consumes that action, and
        // other actions fall through.
        searchEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val searchText = searchEt.text.toString()
                search(searchText.trim())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        searchEt.addTextChangedListener(object : TextWatcher {
            // Reloads only when the text becomes blank, so erasing the query restores the
            // unfiltered list, while non-blank text waits for the search action.
            override fun afterTextChanged(s: Editable?) {
                if (searchEt.text.trim().isEmpty()){
                    val searchText = searchEt.text.toString()
                    search(searchText.trim())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, before: Int) {
            }
        })
        // Empties the box and reloads the first page with an empty key.
        searchCloseIv.setOnClickListenerWithTrigger {
            searchEt.text.clear()
            val text = searchEt.text.toString()
            search(text.trim())
        }
        // Hides the indicator at once. loadQuestions also finishes both indicators when its query
        // returns.
        refreshLayout.setOnRefreshListener {
            refreshLayout.finishRefresh()
            loadQuestions(true)
        }
        // Appends the next page starting at the current offset.
        refreshLayout.setOnLoadMoreListener {
            refreshLayout.finishLoadMore()
            loadQuestions(false)
        }

        // Runs before the first load so the adapter exists when loadQuestions notifies it.
        setupList()
        loadQuestions(true)
    }

    private fun setupList() {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter =  CommonAdapter(
            mContext = requireContext(),
            mBeans = questions,
            mLayoutId = R.layout.question_item_layout,
            mBaseAdapter = object : CommonAdapter.BaseAdapter<QuestionBean>() {
                // Binds one row. The click listeners are set again on every bind, so each one
                // holds the current bean.
                override fun convertView(view: View, bean: QuestionBean, position: Int) {
                    val avatarIv = view.findViewById<ImageView>(R.id.avatarIv)
                    val descTv = view.findViewById<TextView>(R.id.descTv)
                    val positionTv = view.findViewById<TextView>(R.id.positionTv)
                    val stateTv = view.findViewById<TextView>(R.id.stateTv)
                    val levelTv = view.findViewById<TextView>(R.id.levelTv)
                    val synchronizeTv = view.findViewById<TextView>(R.id.synchronizeTv)
                    val synchronizeIv = view.findViewById<ImageView>(R.id.synchronizeIv)

                    // Uses the first image as a rounded thumbnail with corner radius 15, showing
                    // the default placeholder until it loads.
                    GlideImageLoader.displayRoundedImage(requireContext(),bean.images[0],avatarIv,R.mipmap.common_img_def1,15)
                    descTv.text = bean.testItemsLabel
                    positionTv.text = bean.roomLabel
                    view.setOnClickListenerWithTrigger {
                        // Items with type 1 cannot open details and show a toast asking to sync
                        // first. Other items open the detail screen with their questionId and this
                        // list's category.
                        if (bean.type!=1) {
                            LspProblemDetailActivity.start(requireActivity(), bean.questionId, getCategory())
                        }else{
                            toast("请先同步数据！")
                        }
                    }

                    // Only level "2" shows the level tag.
                    if (bean.level == "2"){
                        levelTv.visibility = View.VISIBLE
                    }else{
                        levelTv.visibility = View.GONE
                    }
                    synchronizeIv.setOnClickListener {
                        startSync(bean,synchronizeIv,synchronizeTv)
                    }
                    synchronizeTv.setOnClickListener {
                        startSync(bean,synchronizeIv,synchronizeTv)
                    }
                    // The sync controls appear only for syncEnable items. A listener registered
                    // for this questionId means a sync started by startSync is still running, so a
                    // rebound row keeps showing the disabled green state until the listener is
                    // removed.
                    if (bean.syncEnable) {
                        synchronizeIv.visibility = View.VISIBLE
                        synchronizeTv.visibility = View.VISIBLE
                        if (LspQuestionSyncManager.hasSyncListener(bean.questionId)){
                            synchronizeIv.isEnabled = false
                            synchronizeTv.isEnabled = false
                            synchronizeIv.setImageResource(R.mipmap.ic_synchronize_green)
                            synchronizeTv.setTextColor(Color.parseColor("#0D9869"))
                        }else{
                            synchronizeIv.isEnabled = true
                            synchronizeTv.isEnabled = true
                            synchronizeIv.setImageResource(R.mipmap.ic_synchronize_gray)
                            synchronizeTv.setTextColor(Color.parseColor("#999999"))
                        }
                        synchronizeTv.text = "同步"
                    }else{
                        synchronizeIv.visibility = View.GONE
                        synchronizeTv.visibility = View.GONE
                    }
                    // Statuses 1 to 3 are open states shown in amber, 4 is an abnormal close in
                    // red, and 5 is a normal close in green.
                    when(bean.status) {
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
        recyclerView.adapter = adapter
    }

    private fun loadQuestions(isRefresh: Boolean) {
        // Skips the load when the fragment is not attached, because requireContext below would
        // throw.
        if (!isAdded) return
        launch(Dispatchers.Main) {
            // A refresh restarts paging from the first row.
            if (isRefresh) offset = 0
            val questionsList = withContext(Dispatchers.IO) {
                //status 为 0 时不按状态筛选
                if (status == 0){
                    // Arguments are the user name, project stage code, search key, page size 15,
                    // offset and category. Missing user, stage or key values become "".
                    DatabaseProvider.getDatabase(requireContext()).questionDao().getPageList(
                        SPHelper.getSP().userName ?: "",
                        ProjectFactory.currentProjectBean?.proStageCode?:"",
                        searchKey?:"", 15,offset, getCategory()
                    )
                }else{
                    DatabaseProvider.getDatabase(requireContext()).questionDao().getPageListByStatus(
                        SPHelper.getSP().userName ?: "",
                        ProjectFactory.currentProjectBean?.proStageCode?:"",
                        status,
                        searchKey?:"", 15,offset, getCategory()
                    )
                }
            }
            // A null result leaves both the list and the offset unchanged.
            questionsList?.let {
                if (isRefresh) questions.clear()
                questions.addAll(it)
                offset = if (isRefresh) it.size else offset + it.size
            }
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            // Only a load-more that returns nothing shows the "no more data" toast.
            if (!isRefresh) {
                if (questionsList == null || questionsList.isEmpty()) {
                    toast("没有更多数据啦！")
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Starts syncing one question and drives that row's icon and text from the manager's
     * callbacks.
     */
    private fun startSync(bean:QuestionBean,syncIv:ImageView?,syncTv:TextView?) {
        if (!AppUtils.isNetworkConnected(requireContext())){
            toast("当前网络不可用！")
            return
        }
        // Disables the controls and marks them green before the sync starts, so a second tap
        // cannot start another sync.
        syncIv?.isEnabled = false
        syncTv?.isEnabled = false

        syncIv?.setImageResource(R.mipmap.ic_synchronize_green)
        syncTv?.setTextColor(Color.parseColor("#0D9869"))

        var lastProgress = 0L
        // Starts the sync and then registers a listener under questionId. convertView's
        // hasSyncListener check relies on this registration to show rebound rows as busy.
        LspQuestionSyncManager.sync( requireContext().applicationContext,bean)
        LspQuestionSyncManager.addSyncListener(
            bean.questionId,
            object : SyncCallback {
                // Restores the gray, enabled "同步" state and removes the listener, so later binds
                // show the row as idle.
                override fun onFailed() {
                    syncIv?.isEnabled = true
                    syncTv?.isEnabled = true

                    syncIv?.setImageResource(R.mipmap.ic_synchronize_gray)
                    syncTv?.text = "同步"
                    syncTv?.setTextColor(Color.parseColor("#999999"))

                    LspQuestionSyncManager.removeSyncListener(bean.questionId)
                }

                // Removes the listener and reloads the first page.
                override fun onSuccess() {
                    L.i("同步成功：onSuccess")
                    LspQuestionSyncManager.removeSyncListener(bean.questionId)
                    refresh()
                }

                override fun onProgress(progress: Long, total: Long) {
                    // Updates the label only after progress has advanced more than 10000 since the
                    // last update. The percentage uses Long integer division with total + 10 as
                    // the divisor, which stays non-zero when total is 0. For example, progress
                    // 50000 of total 100000 gives 5000000 / 100010 = 49.
                    if (progress - lastProgress > 10000) {//这里只要变化10k大小就刷新
                        lastProgress = progress
                        syncTv?.text = "同步 " + progress * 100 / (total + 10) + "%"
                    }
                }
            })
    }

    /**
     * Returns the category read from the arguments, which is also passed to the DAO queries and
     * the detail screen.
     */
    fun getCategory():String{
        return category
    }

    /**
     * Reloads from offset 0 with the current search key.
     */
    fun refresh() {
        loadQuestions(true)
    }

    /**
     * Stores the key for later refreshes and load-mores, then reloads from the first page.
     */
    fun search(key:String){
        searchKey = key
        loadQuestions(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
