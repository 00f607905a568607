/*
 * Shows a searchable, paged list of draft questions read from the local database, filtered by the
 * current user, project stage, planId and search keyword. initView connects the pull-to-refresh
 * layout, the search field and the clear button to query. query either resets or extends the
 * shared dataList and its pageNo offset, then asks the adapter to redraw. setupRecyclerView hands
 * that same dataList to the adapter, and refresh lets a host reload from the start.
 */
package cn.brireno.qc.ui.work.landscape

import analysis.DatabaseProvider
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.base.BaseFragment
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import com.brireno.librarydb.bean.check.DraftQuestionBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DraftQuestionListFragment : BaseFragment() {

    /**
     * Passed to the adapter in setupRecyclerView and only ever cleared or appended in place, never
     * reassigned.
     */
    private val dataList: MutableList<DraftQuestionBean> = mutableListOf()
    private var adapter: CommonAdapter<DraftQuestionBean>? = null
    /**
     * For example, loads returning 15, 15 and then 7 rows leave this at 37.
     */
    private var pageNo = 0
    /**
     * Null until a search or clear sets it; query sends "" in its place.
     */
    private var keyword: String? = null
    /**
     * Public so it can be set before the first query; it filters the database read and is also
     * passed to the edit screen.
     */
    var planId = ""

    override fun getLayoutID() = R.layout.fragment_draft_question_list

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView() {

        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            autoRefresh()
            // Loading more happens only on an explicit pull-up, not automatically at the list end.
            setEnableAutoLoadMore(false)
            setOnRefreshListener {
                query(true)
            }
            setOnLoadMoreListener {
                query(false)
            }
        }

        view!!.findViewById<EditText>(R.id.searchEt).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = view!!.findViewById<EditText>(R.id.searchEt).text.toString().trim()
                query(true)
                true
            } else {
                false
            }
        }

        view!!.findViewById<EditText>(R.id.searchEt).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Typing alone does not search; once the trimmed text becomes empty (spaces only also
            // counts), the keyword resets and the full list reloads.
            override fun afterTextChanged(p0: Editable?) {
                if (view!!.findViewById<EditText>(R.id.searchEt).text.trim().isEmpty()) {
                    keyword = view!!.findViewById<EditText>(R.id.searchEt).text.toString().trim()
                    query(true)
                }
            }
        })

        view!!.findViewById<ImageView>(R.id.clearIv).setOnClickListenerWithTrigger {
            // Read before clearing: if there was text, clearing empties the field and the text
            // watcher above reloads, so the explicit query here covers only an already empty
            // field.
            val wasEmpty = view!!.findViewById<EditText>(R.id.searchEt).text.isEmpty()
            view!!.findViewById<EditText>(R.id.searchEt).text.clear()
            keyword = view!!.findViewById<EditText>(R.id.searchEt).text.toString().trim()
            if (wasEmpty) {
                query(true)
            }
        }

        setupRecyclerView()
        query(true)
    }

    private fun query(isRefresh: Boolean) {

        launch {
            // Refresh drops the old rows and offset first, so the new result replaces the list
            // instead of appending.
            if (isRefresh) {
                pageNo = 0
                dataList.clear()
            }
            // pageNo is the offset of the rows already loaded
            val beanList = withContext(Dispatchers.IO) {

                // Arguments are user name and stage code ("" if missing), a fixed 0, planId,
                // keyword, page size 15 and the offset; after 30 rows a load-more asks for 15 rows
                // from offset 30.
                DatabaseProvider.getDatabase(requireContext()).draftQuestionDao().getPageList(
                    SPHelper.getSP().userName ?: "",
                    ProjectFactory.currentProjectBean?.proStageCode ?: "",
                    0,
                    planId,
                    keyword ?: "",
                    15,
                    pageNo)
            }

            // A null or empty result leaves list and offset unchanged, so the next load-more asks
            // for the same offset again.
            if (!beanList.isNullOrEmpty()) {
                dataList += beanList
                pageNo += beanList.size
            }

            // Both indicators are finished whichever one started the load.
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
                finishRefresh()
                finishLoadMore()
            }

            // Only an empty load-more shows this toast; an empty refresh just shows an empty list.
            if (!isRefresh && beanList.isNullOrEmpty()) {
                toast("没有更多数据啦！")
            }
            adapter?.notifyDataSetChanged()
        }
    }

    private fun setupRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(requireContext())
        adapter = CommonAdapter<DraftQuestionBean>(requireContext(), dataList, R.layout.draft_question_item_layout, object : CommonAdapter.BaseAdapter<DraftQuestionBean>() {
            override fun convertView(view: View, bean: DraftQuestionBean, position: Int) {
                val avatarIv = view.findViewById<ImageView>(R.id.avatarIv)
                val descTv = view.findViewById<TextView>(R.id.descTv)
                val positionTv = view.findViewById<TextView>(R.id.positionTv)

                // The first image of the bean is loaded into the avatar with a default
                // placeholder.
                GlideImageLoader.displayRoundedImage(requireContext(), bean.images[0], avatarIv, R.mipmap.common_img_def1, 15)

                descTv.text = bean.testItemsLabel
                positionTv.text = bean.roomLabel
                view.findViewById<View>(R.id.editTv).setOnClickListenerWithTrigger {
                    // Opens the record screen for this question with the fragment's planId and 100
                    // as the last argument.
                    LspQstRecordActivity.start(requireActivity(), bean.questionId, planId, 100)
                }
            }
        })

        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Reloads from the first page while keeping the current keyword.
     */
    fun refresh() {
        query(true)
    }
}
