/*
 * Shows one paged list of tasks, and several inputs refine it: a list type fixed by the arguments,
 * a category picked from a popup, and a sort order toggled from the header. Resume,
 * pull-to-refresh, a category pick and a sort toggle each set page to 1 and call fetchTasks.
 * fetchTasks picks one of four DataManager list calls by type and passes the returned records and
 * page number to TaskAdapter. Load-more advances page first, and rollbackPage undoes that when the
 * request fails. Tapping a task runs checkPermission, while fetchIdentityCodes gives the adapter
 * the user's role codes once at init.
 */
package app.taskhome

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentTaskListBinding
import app.data.DataManager
import app.data.ResultManager
import app.dialog.HintDialog
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.dialog.CategoryWindowAdapter
import cn.brireno.librarycommon.dialog.HeaderPopupWindow
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.net.data.TaskBean
import cn.brireno.qc.net.data.TaskListBean
import cn.brireno.qc.ui.adapter.TaskAdapter
import cn.brireno.qc.ui.task.TaskFragment
import cn.brireno.qc.utils.QcCategory
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import project.engine.ProjectEngine

class TaskListFragment : BaseFragmentV2<FragmentTaskListBinding>() {

    private var adapter: TaskAdapter? = null
    /**
     * Bundle.getInt yields 0 for a missing key, so it is null only when arguments itself is null;
     * fetchTasks maps 0 to 3 onto four list calls and any other value, null included, to no
     * request.
     */
    private var type: Int? = null
    /**
     * One-based page counter shared by the load-more increment, rollbackPage and toggleEmptyView's
     * first-page check.
     */
    private var page = 1
    /**
     * Starts at 1 and flips between 1 and 0 on each timeTv click; it is sent unchanged to every
     * list request.
     */
    private var sortOrder = 1

    /**
     * Set from the arguments in init and afterwards from categoryCodes by popup position; the
     * initial argument need not match selectedCategoryIndex 0.
     */
    private var category = ""
    private var selectedCategoryIndex = 0
    /**
     * Popup labels, matched by index to categoryCodes (16 entries each), so both lists must keep
     * the same order and length.
     */
    private val categories =
        listOf(
            "全部",
            "工程检查",
            "景观检查",
            "装饰检查",
            "专项巡检",
            "工序验收",
            "工序验收(问题)",
            "样板验收",
            "样板验收(问题)",
            "分户查验",
            "承接查验",
            "线上房修",
            "设计巡检",
            "材料要货",
            "材料验收",
            "材料退货"
        )
    private val categoryCodes =
        listOf(
            "",
            QcCategory.GCJC.code,
            QcCategory.JGJC.code,
            QcCategory.ZSJC.code,
            QcCategory.ZXXJ.code,
            QcCategory.GXYS.code,
            QcCategory.GXYS_ISSUE.code,
            QcCategory.YBYS.code,
            QcCategory.YBYS_ISSUE.code,
            QcCategory.FHCY.code,
            QcCategory.CJCY.code,
            QcCategory.ZXFX.code,
            QcCategory.SJXJ.code,
            QcCategory.CLDH.code,
            QcCategory.CLYS.code,
            QcCategory.CLTH.code
        )

    companion object {
        // Type and category go into the arguments Bundle, which Android keeps across fragment
        // recreation; init reads them back under the same keys.
        fun newInstance(type: Int, category: String): TaskListFragment {
            val fragment = TaskListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("category", category)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Only wires views and listeners; the first page is requested by onResume, which runs after
     * this.
     */
    override fun init() {
        this.type = arguments?.getInt("type")
        this.category = arguments?.getString("category") ?: ""
        adapter = TaskAdapter(requireContext(), ArrayList()).apply {
            setItemClickListener(object : TaskAdapter.OnItemClickListener {
                override fun onItemClick(data: TaskBean) {
                    checkPermission(data)
                }
            })
        }
        binding.listRv.layoutManager = LinearLayoutManager(requireContext())
        binding.listRv.adapter = adapter

        // Runs alongside the onResume fetch, so rows may be bound before the adapter's identity is
        // set.
        fetchIdentityCodes()

        binding.smartRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                binding.bottomTv.visibility = View.GONE
                fetchTasks(page)
                // Pull-to-refresh also has the hosting TaskFragment reload its totals, but only
                // when this fragment sits inside one.
                if (this@TaskListFragment.parentFragment is TaskFragment) {
                    (this@TaskListFragment.parentFragment as TaskFragment).getTotal()
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page advances before the request and fetchTasks rolls it back on failure, so
                // the next load-more asks for the same page again.
                fetchTasks(++page)
            }
        })

        binding.typeTv.setOnClickListenerWithTrigger {
            showCategoryPopup()
        }

        binding.timeTv.setOnClickListenerWithTrigger {
            // Flips the order and picks the matching arrow, e.g. sortOrder 1 becomes 0 and shows
            // the up icon.
            val drawableResId = if (sortOrder == 0) {
                sortOrder = 1
                R.drawable.ic_category_mult_down
            } else {
                sortOrder = 0
                R.drawable.ic_category_mult_up
            }

            // 设置新图标
            binding.timeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0)
            // Clears the layout's no-more-data state so load-more works again for the reordered
            // list.
            resetRefresh()
            page = 1
            binding.bottomTv.visibility = View.GONE
            fetchTasks(page)
        }
    }

    /**
     * Reloads page 1 every time the fragment returns to the foreground, e.g. after closing a task
     * detail.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        binding.bottomTv.visibility = View.GONE
        fetchTasks(page)
    }

    fun resetRefresh() {
        binding.smartRefreshLayout?.resetNoMoreData()
    }

    /**
     * Reads the page field, so it acts only for a first-page load; an empty page 3 during
     * load-more leaves the list visible.
     */
    private fun toggleEmptyView(show:Boolean) {
        if (page > 1) return
        binding.apply {
            if (show) {
                descTv.visibility = View.VISIBLE
                listRv.visibility = View.GONE
                bottomTv.visibility = View.GONE
            } else if (descTv.visibility == View.VISIBLE) {
                descTv.visibility = View.GONE
                listRv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * msg is put into the hint text; the cancel button is hidden, so confirm is the only way to
     * close the dialog.
     */
    private fun showNoPermissionDialog(msg:String) {
        val hintDialog = HintDialog(requireActivity())
        hintDialog.show()
        hintDialog.setHint("当前用户无${msg}数据权限,请联系管理员")
        hintDialog.setCancelVisible(false)
        hintDialog.setConfirmClickListener {
            hintDialog.dismiss()
        }
    }

    private fun showCategoryPopup() {
        // selectedCategoryIndex is passed in so the popup can mark the current choice.
        val popupWindow = HeaderPopupWindow(requireActivity(), categories, selectedCategoryIndex)
        popupWindow.setOnItemSelectedListener(object : CategoryWindowAdapter.OnItemSelectedListener {
            override fun onItemSelected(position: Int) {
                selectedCategoryIndex = position
                binding.typeTv.text = categories[position]
                category = categoryCodes[position]
                resetRefresh()
                page = 1
                binding.bottomTv.visibility = View.GONE
                fetchTasks(page)
            }
        })

        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                binding.typeTv.isSelected = false
            }
        })
        popupWindow.showDialog(binding.typeTv)
        // typeTv stays selected while the popup is open; the dismiss listener above clears it.
        binding.typeTv.isSelected = true
    }

    override fun getContentViewBinding(container: ViewGroup?): FragmentTaskListBinding {
        // The lazy is created and read in the same call, so each call inflates a new binding.
        return lazy {
            FragmentTaskListBinding.inflate(
                layoutInflater,
                container,
                false
            )
        }.value
    }

    /**
     * Opens the task only when its stageCode belongs to a project the user holds; otherwise it
     * looks up the stage to name it in a dialog.
     */
    private fun checkPermission(data:TaskBean) {
        launch {
            try {
                showLoadingDialog(this)
                // Loads the project list from the network when nothing is cached, so
                // hasTargetProject has data to check.
                if (ProjectFactory.getProjects().isNullOrEmpty())
                    ProjectEngine().fetchProjectFromNet(requireContext())
                val stageCode = data.stageCode ?: ""
                if (ProjectFactory.hasTargetProject(stageCode)) {
                    adapter?.openTaskDetail(data)
                    return@launch
                } else {
                    val response =
                        DataManager.getInstance(requireContext()).getStageInfo(stageCode)
                    // No dialog and no navigation when the stage lookup returns no project name.
                    if (response.body?.projectName.isNullOrEmpty().not()) {
                        showNoPermissionDialog("${response.body?.projectName}-${response.body?.stageName}")
                    }
                }
            } catch (e: Exception) {
                // Cancellation from leaving the screen is ignored; any other failure's message is
                // toasted.
                if (e !is CancellationException) toast(e.message ?: e.toString())
            } finally {
                // Runs on success, early return and caught exceptions alike, so the loading
                // dialog never stays open.
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Example: load-more sets page to 3 and page 3 fails, so page returns to 2; nothing changes if
     * a refresh has reset page in between or the failed page is 1.
     */
    private fun rollbackPage(failedPage: Int) {
        if (failedPage > 1 && page == failedPage) page = failedPage - 1
    }

    private fun stopRefreshing() {
        binding.apply {
            smartRefreshLayout?.finishRefresh()
            smartRefreshLayout?.finishLoadMore()
        }
    }

    /**
     * 查询任务问题列表
     */
    private fun fetchTasks(page: Int) {
        launch(Dispatchers.Main) {
            try {
                // Method names show the endpoints (pending, done, overdue, all); other type values
                // give a null response, which only ends the refresh animation.
                val response = when (type) {
                    0 -> DataManager.getInstance(requireContext())
                        .getTaskListPending(category, sortOrder, page)

                    1 -> DataManager.getInstance(requireContext())
                        .getTaskListDone(category, sortOrder, page)

                    2 -> DataManager.getInstance(requireContext())
                        .getTaskListOverdue(category, sortOrder, page)

                    3 -> DataManager.getInstance(requireContext())
                        .getTaskListAll(category, sortOrder, page)

                    else -> null
                }
                ResultManager.checkResult(response)
                if (response != null) {
                    stopRefreshing()
                    val bodyData: TaskListBean? = response.body
                    // Evaluated before the code check, so a first-page error response without
                    // records also shows the empty text.
                    toggleEmptyView(bodyData?.records.isNullOrEmpty())
                    // Any other code keeps the current rows, undoes the page advance and toasts
                    // the server message.
                    if (response.code == "0000") {
                        if (bodyData != null) {
                            adapter?.updateTasks(page, bodyData.records)
                        }
                    } else {
                        rollbackPage(page)
                        toast(response.message ?: "")
                    }
                } else {
                    stopRefreshing()
                }
            } catch (e: Exception) {
                // Any exception ends the refresh animation, shows the empty text on page 1, undoes
                // the page advance and goes to logoutIfUnauthorized.
                withContext(Dispatchers.Main) {
                    stopRefreshing()
                    toggleEmptyView(true)
                    rollbackPage(page)
                    ResultManager.logoutIfUnauthorized(requireContext(), e)
                }
            }
        }
    }

    /**
     * 查询用户身份
     */
    private fun fetchIdentityCodes() {
        launch {
            try {
                val response = DataManager.getInstance(requireContext())
                    .getUserRolesV2(
                        UserUtils.mUserInfo?.userJob?.phone ?: "",
                        UserUtils.getCurrentSupplier()?.companyId ?: ""
                    )
                // Role codes are joined with commas and the trailing one is cut, e.g. roles A and
                // B give "A,B".
                if (ResultManager.checkResult(response)) {
                    val builder = StringBuilder()
                    response.body?.forEach { arbeitInfos ->
                        builder.append(arbeitInfos.roleCode).append(",")
                    }

                    val identityCode = builder.substring(0, builder.length - 1)
                    adapter?.identity = identityCode
                }
            } catch (e: Exception) {
                // Failures are only logged, leaving the adapter's identity unchanged.
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
