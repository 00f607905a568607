/*
 * Shows the current user's draft questions for the current project stage as a paged, searchable
 * list read from the local database. Every load runs through query. Pull-to-refresh, the keyboard
 * search action, emptying the search box, the clear button, initial setup and reload call
 * query(true), which resets the offset and the list. The load-more gesture calls query(false) to
 * append the next batch of 15. roomFilter and searchKeyword go into every query, and tapping edit
 * on a row opens the record screen for that question.
 */
package app.decorate.question

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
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
import cn.brireno.qc.ui.work.decorate.DecQuestionRecordActivity
import com.brireno.librarydb.bean.check.DraftQuestionBean
import kotlinx.android.synthetic.main.fragment_draft_question_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DecDraftQuestionFragment : BaseFragment() {
    private var adapter: CommonAdapter<DraftQuestionBean>? = null
    /**
     * Backing list handed to the adapter; query clears and appends to it, then calls
     * notifyDataSetChanged.
     */
    private val questions: MutableList<DraftQuestionBean> = ArrayList()
    /**
     * Counts rows loaded so far, not pages: two full batches of 15 make it 30. It is passed as the
     * last argument of getPageList and reset to 0 on refresh.
     */
    private var page = 0
    /**
     * Sent to each query and to DecQuestionRecordActivity on edit; a new value takes effect on the
     * next query.
     */
    var roomFilter: String = ""
    /**
     * Null until the first search; query then sends an empty string.
     */
    private var searchKeyword: String? = null
    /**
     * The load in flight; each query cancels it before launching the next one.
     */
    private var queryJob: Job? = null
    override fun getLayoutID(): Int = R.layout.fragment_draft_question_list

    private fun setupRecycler() {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = CommonAdapter(
            requireContext(), questions,
            R.layout.draft_question_item_layout,
            object : CommonAdapter.BaseAdapter<DraftQuestionBean>() {
                // Expects bean.images to hold at least one entry, because the first image becomes
                // the rounded thumbnail, with the placeholder as its default.
                override fun convertView(view: View, bean: DraftQuestionBean, position: Int) {
                    val avatarIv: ImageView = view.findViewById(R.id.avatarIv)
                    val descTv: TextView = view.findViewById(R.id.descTv)
                    val positionTv: TextView = view.findViewById(R.id.positionTv)
                    //加载图片
                    GlideImageLoader.displayRoundedImage(
                        requireContext(),
                        bean.images[0],
                        avatarIv,
                        R.mipmap.common_img_def1,
                        15
                    )
                    //显示问题类型
                    descTv.setText(bean.testItemsLabel)
                    //显示楼栋单元房间楼层信息
                    positionTv.setText(bean.roomLabel)
                    //编辑按钮的点击事件
                    view.findViewById<View>(R.id.editTv)
                        .setOnClickListenerWithTrigger {
                            // Opens the record screen for this question, carrying the current
                            // roomFilter.
                            DecQuestionRecordActivity.launch(
                                requireActivity(),
                                bean.questionId,
                                roomFilter,
                                100
                            )
                        }
                }
            }
        )
        recyclerView.adapter = adapter
    }

    override fun initView() {
        // 配置刷新行为
        smartRefreshLayout.autoRefresh()
        // Load-more fires only on an explicit pull-up, not automatically when the list reaches its
        // end.
        smartRefreshLayout.setEnableAutoLoadMore(false)

        // 设置刷新和加载更多的监听器
        smartRefreshLayout.setOnRefreshListener {
            // 刷新
            query(true)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            // 加载更多
            query(false)
        }

        // 设置搜索框功能
        searchEt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard search action starts a search; other actions return false, so
                // default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 当用户点击键盘上的搜索按钮时执行搜索操作
                    searchKeyword = searchEt.getText().toString().trim()
                    // 触发搜索操作
                    query(true)
                    return true
                }
                return false
            }
        })
        searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Typing alone never searches; only an emptied box resets the keyword and reloads the
            // list without a filter.
            override fun afterTextChanged(s: Editable) {
                // 当输入框内容完全清空时执行相应操作
                if (searchEt.getText().trim().isEmpty()) {
                    // 输入框内容已清空
                    // 执行相应操作，例如重置列表或刷新数据等
                    searchKeyword = searchEt.getText().toString().trim()
                    // 触发搜索操作
                    query(true)
                }
            }
        })
        // Clearing non-empty text also fires afterTextChanged above, which already calls
        // query(true); the query here then cancels that one and starts again.
        ivClear.setOnClickListenerWithTrigger {
            // 清空输入框
            searchEt.getText().clear()
            // 执行相应的刷新操作，例如重新加载数据等
            searchKeyword = searchEt.getText().toString().trim()
            // 触发搜索操作
            query(true)
        }


        // The adapter is attached before the first load, so loaded rows have a view to appear in.
        setupRecycler()
        query(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Rows are read on the IO dispatcher for the user name, the current stage code, a fixed 0,
     * roomFilter, the keyword, a batch size of 15 and the current offset, then appended to
     * questions.
     */
    private fun query(isRefresh: Boolean) {
        // Cancels a load still running, for example a load-more overtaken by a refresh.
        queryJob?.cancel()
        queryJob = launch {
            if (isRefresh) {
                //刷新时重置页码
                page = 0
                //刷新时清空列表
                questions.clear()
                adapter?.notifyDataSetChanged()
            }
            // A null user name, stage code or keyword is sent as an empty string.
            val queryQuestions: MutableList<DraftQuestionBean?>? =
                withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(requireContext()).draftQuestionDao()
                        .getPageList(
                            SPHelper.getSP().userName ?: "", (ProjectFactory.currentProjectBean?.proStageCode ?: ""), 0,
                            roomFilter,
                            searchKeyword ?: "",
                            15,
                            page
                        )?.toMutableList()
                }
            // An empty batch leaves the offset unchanged, so the next load-more asks for the same
            // offset again.
            if (queryQuestions != null && queryQuestions.isNotEmpty()) {
                // The offset grows by the batch size: 15 rows after offset 15 move it to 30, and a
                // final batch of 7 moves it to 37.
                questions.addAll(queryQuestions as MutableList<DraftQuestionBean>)
                // 更新页码
                page += queryQuestions!!.size
            }
            // Both finish calls run after every load, so whichever indicator is showing stops.
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()
            // Only a load-more that returns nothing shows the no-more-data toast; an empty refresh
            // just leaves the list empty.
            if (!isRefresh && (queryQuestions == null || queryQuestions.isEmpty())) {
                toast("没有更多数据啦！")
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Reloads from offset 0 with the current roomFilter and keyword.
     */
    fun reload() {
        // 刷新列表数据
        query(true)
    }
}
