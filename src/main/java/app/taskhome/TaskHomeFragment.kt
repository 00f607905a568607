/*
 * Shows a two-column grid of task category tiles with pending and done counts, plus a message
 * badge in the title bar. Both are refreshed from the network whenever the fragment resumes or
 * becomes visible again. buildCategories creates the full category set once. loadTotalCount writes
 * server counts into those same beans, then copies only the tiles with a nonzero count into
 * beanList, which the adapter built in init renders. Both loaders return at once when offline and
 * swallow exceptions, so a failed fetch leaves the previous display in place.
 */
package app.taskhome

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.startActivity
import cn.brireno.librarycommon.net.ResponseModelPage
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.StatusBarUtils
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.R
import cn.brireno.qc.net.data.task.TaskCategory
import cn.brireno.qc.net.data.task.TaskCategoryBean
import cn.brireno.qc.ui.task.MessageListActivity
import cn.brireno.qc.ui.task.TaskActivity
import cn.brireno.qc.utils.QcCategory
import app.binding.FragmentTaskHomeListBinding
import app.data.DataManager
import kotlinx.coroutines.launch

class TaskHomeFragment : BaseFragmentV2<FragmentTaskHomeListBinding>() {

    /**
     * Created in init; loadTotalCount notifies through a safe call, so a refresh before init only
     * updates beanList.
     */
    private var adapter: CommonAdapter<TaskCategoryBean>? = null
    /**
     * The adapter holds this exact list, so loadTotalCount refills it in place and then notifies
     * instead of handing over a new list.
     */
    private val beanList = mutableListOf<TaskCategoryBean>()
    /**
     * Built once per fragment instance. Its order fixes the tile order, and its beans are mutated
     * by each count refresh rather than replaced.
     */
    private val categoryList: List<TaskCategoryBean> = buildCategories()

    /** 拉取消息数量，控制消息红点 */
    private fun loadMessageBadge() {
        if (!AppUtils.isNetworkConnected(requireContext())) return
        launch {
            // Stays 0 if the request throws, which hides the badge below.
            var totalCount = 0
            try {
                val map = HashMap<String, Any>()
                map["dataType"] = 0
                map["current"] = 1
                // Only the page total is read, never the records, so one record per page is
                // enough.
                map["size"] = 1
                // Falls back to an empty string when there is no current supplier.
                map["providerGuid"] = UserUtils.getCurrentSupplier()?.id ?: ""
                val res = DataManager.getInstance(requireContext()).getPortalMessagePage(map)
                val pageData: ResponseModelPage<*>? = res.body
                totalCount = pageData?.total ?: 0
            } catch (_: Exception) { }
            // A separate try, so a failure while touching views is caught independently of a fetch
            // failure.
            try {
                if (totalCount > 0) {
                    // A total of 150 shows "99+", while 7 shows "7".
                    binding.msgBadgeView.text = if (totalCount > 99) "99+" else totalCount.toString()
                    binding.msgBadgeView.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the badge's layout space, so the title bar
                    // does not shift.
                    binding.msgBadgeView.visibility = View.INVISIBLE
                }
            } catch (_: Exception) { }
        }
    }

    /**
     * Every bean starts with count and doneCount at 0; the order of the adds is the order of the
     * grid.
     */
    private fun buildCategories() = mutableListOf<TaskCategoryBean>().apply {
        add(TaskCategoryBean(QcCategory.GCJC.label, QcCategory.GCJC.code, 0, 0, R.mipmap.ic_category_gcjc))
        add(TaskCategoryBean(QcCategory.SJXJ.label, QcCategory.SJXJ.code, 0, 0, R.mipmap.ic_category_sjxj))
        add(TaskCategoryBean(QcCategory.JGJC.label, QcCategory.JGJC.code, 0, 0, R.mipmap.ic_category_jgjc))
        add(TaskCategoryBean(QcCategory.ZSJC.label, QcCategory.ZSJC.code, 0, 0, R.mipmap.ic_category_zsjc))
        add(TaskCategoryBean(QcCategory.ZXXJ.label, QcCategory.ZXXJ.code, 0, 0, R.mipmap.ic_category_zxxj))
        add(TaskCategoryBean(QcCategory.GXYS.label, QcCategory.GXYS.code, 0, 0, R.mipmap.ic_category_gxys))
        add(TaskCategoryBean(QcCategory.GXYS_ISSUE.label, QcCategory.GXYS_ISSUE.code, 0, 0, R.mipmap.ic_category_gxys_issue))
        add(TaskCategoryBean(QcCategory.YBYS.label, QcCategory.YBYS.code, 0, 0, R.mipmap.ic_category_ybys))
        add(TaskCategoryBean(QcCategory.YBYS_ISSUE.label, QcCategory.YBYS_ISSUE.code, 0, 0, R.mipmap.ic_category_ybys_issue))
        add(TaskCategoryBean(QcCategory.CLDH.label, QcCategory.CLDH.code, 0, 0, R.mipmap.ic_category_clfh))
        add(TaskCategoryBean(QcCategory.CLYS.label, QcCategory.CLYS.code, 0, 0, R.mipmap.ic_category_clyh))
        add(TaskCategoryBean(QcCategory.CLTH.label, QcCategory.CLTH.code, 0, 0, R.mipmap.ic_category_clth))
        add(TaskCategoryBean(QcCategory.COST.label, QcCategory.COST.code, 0, 0, R.mipmap.ic_category_cost))
        add(TaskCategoryBean(QcCategory.FHCY.label, QcCategory.FHCY.code, 0, 0, R.mipmap.ic_category_fhcy))
        add(TaskCategoryBean(QcCategory.CJCY.label, QcCategory.CJCY.code, 0, 0, R.mipmap.ic_category_cjcy))
        add(TaskCategoryBean(QcCategory.ZXFX.label, QcCategory.ZXFX.code, 0, 0, R.mipmap.ic_category_zxfx))
        add(TaskCategoryBean(QcCategory.GYSDY.label, QcCategory.GYSDY.code, 0, 0, R.mipmap.ic_category_gysdy))
    }

    // 通过反射调用绑定类的静态加载方法
    override fun getContentViewBinding(inflater: ViewGroup?): FragmentTaskHomeListBinding =
        FragmentTaskHomeListBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, layoutInflater, inflater, false) as FragmentTaskHomeListBinding

    override fun init() {
        // 标题栏顶部留出状态栏高度
        binding.titleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(requireContext()), 0, 0)
        // 红点默认隐藏
        binding.msgBadgeView.visibility = View.INVISIBLE
        // 消息图标点击跳转消息页
        binding.msgBadgeView.setOnClickListenerWithTrigger {
            startActivity(MessageListActivity::class.java)
        }
        binding.messageImageView.setOnClickListenerWithTrigger {
            startActivity(MessageListActivity::class.java)
        }
        // beanList is empty here, so the grid shows nothing until loadTotalCount fills it.
        adapter = CommonAdapter(requireContext(), beanList, R.layout.task_home_item_layout, object :
            CommonAdapter.BaseAdapter<TaskCategoryBean>() {
            override fun convertView(view: View, bean: TaskCategoryBean, position: Int) {
                val bgView = view.findViewById<View>(R.id.bgView)
                val avatarIv = view.findViewById<ImageView>(R.id.avatarIv)
                val nameTv = view.findViewById<TextView>(R.id.nameTv)
                val countTv = view.findViewById<TextView>(R.id.countTv)
                val doneCountTv = view.findViewById<TextView>(R.id.doneCountTv)
                avatarIv.setImageResource(bean.resource)
                nameTv.text = bean.categoryName
                val count = bean.count
                val doneCount = bean.doneCount
                // Both numbers are capped for display: 120 shows "99+", 5 shows "5".
                countTv.text = if (count > 99) "99+" else "$count"
                doneCountTv.text = if (doneCount > 99) "99+" else "$doneCount"
                // Only a pending count above 0 highlights the tile. A tile with only a done count
                // gets the white background and grey text.
                if (count > 0) {
                    countTv.setTextColor(Color.parseColor("#E55F41"))
                    bgView.setBackgroundResource(R.drawable.selector_task_home_item)
                } else {
                    countTv.setTextColor(Color.parseColor("#666666"))
                    bgView.setBackgroundResource(R.drawable.shape_r8_white)
                }

                // The listener is set again on every bind, so it always opens the bean currently
                // at this position.
                view.setOnClickListenerWithTrigger {
                    TaskActivity.launch(requireContext(), bean.category, bean.categoryName)
                }
            }
        })
        // Two tiles per row.
        binding.listRv.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.listRv.adapter = adapter
    }

    /** 页面可见时刷新消息红点和任务数量 */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment triggers both fetches; hiding it does nothing.
        if (!hidden) {
            loadMessageBadge()
            loadTotalCount()
        }
    }

    /**
     * Runs alongside onHiddenChanged, so a fragment that is resumed and also un-hidden fetches
     * twice.
     */
    override fun onResume() {
        super.onResume()
        loadMessageBadge()
        loadTotalCount()
    }

    private fun loadTotalCount() {
        if (!AppUtils.isNetworkConnected(requireContext())) return
        launch {
            try {
                val res = DataManager.getInstance(requireContext()).getTicketTotalByCategory()
                // A null body is treated as no categories, so every count resets to 0 and the grid
                // empties.
                val list = res.body ?: emptyList<TaskCategory>()
                val filteredList = categoryList

                filteredList.forEach { item ->
                    item.count = 0
                    item.doneCount = 0
                    for (category in list) {
                        if (item.category == category.category) {
                            item.count = category.notDoNum
                            item.doneCount = category.toDoNum
                            break
                        }
                    }
                }

                beanList.clear()
                // Tiles whose count and doneCount are both 0 are dropped; the survivors keep the
                // order of categoryList.
                beanList.addAll(filteredList.filter { it.count > 0 || it.doneCount > 0 })
                // A full rebind, since the list contents may have changed anywhere.
                adapter?.notifyDataSetChanged()
            } catch (ignore: Exception) {

            }
        }
    }


}
