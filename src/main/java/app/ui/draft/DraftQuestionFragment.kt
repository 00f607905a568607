/*
 * Shows a searchable list of draft question records loaded from the local database for the current
 * user, project stage and taskId. Pull-to-refresh, the search key, clearing the search box and
 * refresh() all go through queryDrafts. queryDrafts runs the DAO query on the IO dispatcher and
 * appends the rows to the drafts list, which the adapter renders directly. A refresh cancels the
 * running query and resets the offset before loading, so an earlier load does not add its rows
 * after the reset. Each row's edit button opens QuestionRecordActivity for that question.
 */
package app.ui.draft

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import analysis.DatabaseProvider
import cn.brireno.librarycommon.base.BaseFragment
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.check.QuestionRecordActivity
import com.brireno.librarydb.bean.check.DraftQuestionBean
import kotlinx.android.synthetic.main.fragment_draft_question_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DraftQuestionFragment : BaseFragment() {

    /**
     * Backing list shared with the adapter; queryDrafts mutates it in place and then calls
     * notifyDataSetChanged, so it must not be replaced.
     */
    private val drafts = mutableListOf<DraftQuestionBean>()
    private var adapter: CommonAdapter<DraftQuestionBean>? = null
    /**
     * Holds the number of rows loaded so far and is passed to getPageList as its last argument;
     * after two full loads of 15 it is 30.
     */
    private var page = 0
    private var searchKeyword: String? = null
    /**
     * Kept so that a refresh can cancel the load still in progress before clearing the list.
     */
    private var queryJob: Job? = null
    /**
     * Must be set by the host before the first query; it filters the DAO query and is forwarded to
     * QuestionRecordActivity.
     */
    var taskId: String = ""

    override fun getLayoutID(): Int = R.layout.fragment_draft_question_list

override fun initView() {
    // 设置下拉刷新
    refreshLayout.autoRefresh()
    refreshLayout.setEnableLoadMore(false) // 禁用上拉加载更多
    // Both autoRefresh and the explicit queryDrafts(true) at the end of initView can start a
    // refresh; the later one cancels the earlier through queryJob.
    refreshLayout.setOnRefreshListener {
        queryDrafts(isRefresh = true)
    }

    refreshLayout.setOnLoadMoreListener {
        queryDrafts(isRefresh = false)
    }



    searchEt.setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchKeyword = searchEt.text.toString().trim()
            queryDrafts(true)
            true
        } else {
            false
        }
    }

    searchEt.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Reacts only when the box becomes blank, so deleting all text resets the keyword and
            // reloads without pressing search; typing itself does not filter.
            if (searchEt.text.toString().trim().isEmpty()) {
                searchKeyword = searchEt.text.toString().trim()
                queryDrafts(true)
            }
        }
    })

    img_clear.setOnClickListenerWithTrigger {
        searchEt.text.clear()
        // clear() already fires the blank-text refresh in afterTextChanged; the call below cancels
        // that job and starts another with the same keyword.
        searchKeyword = searchEt.text.toString().trim()
        queryDrafts(true)
    }

    setupRecyclerView()
    queryDrafts(true) // 初次进入也触发刷新
}




    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = CommonAdapter(
            requireContext(),
            drafts,
            R.layout.draft_question_item_layout,
            object : CommonAdapter.BaseAdapter<DraftQuestionBean>() {
                // Runs for each row, binding the first image, the test item and room labels, and
                // this row's edit action.
                override fun convertView(view: View, bean: DraftQuestionBean, viewType: Int) {
                    val avatarIv = view.findViewById<ImageView>(R.id.avatarIv)
                    val descTv = view.findViewById<TextView>(R.id.descTv)
                    val positionTv = view.findViewById<TextView>(R.id.positionTv)

                    GlideImageLoader.displayRoundedImage(
                        requireContext(),
                        bean.images.get(0),
                        avatarIv,
                        R.mipmap.common_img_def1,
                        15
                    )
                    descTv.text = bean.testItemsLabel
                    positionTv.text = bean.roomLabel

                    view.findViewById<View>(R.id.editTv).setOnClickListenerWithTrigger {
                        QuestionRecordActivity.start(
                            requireActivity(),
                            bean.questionId,
                            taskId,
                            100
                        )
                    }
                }
            }
        )
        recyclerView.adapter = adapter
    }

    private fun queryDrafts(isRefresh: Boolean) {
        // Only a refresh cancels, so rows from an older load are not appended after the clear; a
        // load-more leaves the running job alone.
        if (isRefresh) queryJob?.cancel()
        queryJob = launch {
            if (isRefresh) {
                page = 0
                drafts.clear()
                adapter?.notifyDataSetChanged()
            }

            // After the DAO query finishes on IO, the coroutine resumes on its launching context,
            // where it touches the list and the views.
            val result = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext())
                    .draftQuestionDao()
                    .getPageList(
                        SPHelper.getSP().userName ?: "",
                        ProjectFactory.currentProjectBean?.proStageCode ?: "",
                        0,
                        taskId,
                        searchKeyword ?: "",
                        15,
                        page
                    )
            }

            if (!result.isNullOrEmpty()) {
                drafts.addAll(result)
                // The offset grows by the rows actually returned, so 15 and then 7 gives 22; a
                // null or empty result leaves it unchanged.
                page += result.size
            }

            // 停止刷新/加载更多
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()

            // An empty result ends a load-more with a toast, while an empty refresh just shows the
            // empty list.
            if (!isRefresh && (result == null || result.isEmpty())) {
                toast("没有更多数据啦！")
            }

            adapter?.notifyDataSetChanged()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Public entry for the host to reload from offset 0 with the current keyword and taskId.
     */
    fun refresh() {
        queryDrafts(isRefresh = true)
    }
}
