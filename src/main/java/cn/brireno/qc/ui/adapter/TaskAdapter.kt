/*
 * Lists pending tasks and routes a tap on one to the matching detail screen or web page.
 * TaskViewHolder.bind fills a row and decides on click whether to call openTaskDetail or hand the
 * task to OnItemClickListener. openTaskDetail picks a target by category code. It uses native
 * activities for the inspection categories, and for the repair and material categories it builds
 * web pages whose host depends on the BuildConfigHelper mode. Material pages need the identity
 * field, which openMaterialWeb either reads or fills in. The list is a private copy that
 * updateTasks replaces or extends page by page.
 */
package cn.brireno.qc.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.router.provider.WebProvider
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.BuildConfigHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import cn.brireno.qc.net.data.TaskBean
import cn.brireno.qc.ui.work.alone.AloneQstDetailActivity
import cn.brireno.qc.ui.work.check.ProblemDetailActivity
import cn.brireno.qc.ui.work.decorate.DecProblemDetailActivity
import cn.brireno.qc.ui.work.design.DesignDetailActivity
import cn.brireno.qc.ui.work.landscape.LspProblemDetailActivity
import cn.brireno.qc.ui.work.patrol.PatrolTemplateMeasureDetailActivity
import cn.brireno.qc.ui.work.process.ProcessInterceptActivity
import cn.brireno.qc.ui.work.template.TemplateInterceptActivity
import cn.brireno.qc.ui.work.undertake.issue.UndertakeIssueDetailActivity
import cn.brireno.qc.utils.QcCategory

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 待办任务列表 Adapter
 */
class TaskAdapter(private val context: Context, list: ArrayList<TaskBean>) :
    RecyclerView.Adapter<TaskAdapter.TaskViewHolder>() {
    /**
     * Resolved through ARouter on first use and nullable, so every web jump becomes a no-op when
     * no provider is registered.
     */
    private val webProvider: WebProvider? by lazy {
        ARouter.getInstance().navigation(WebProvider::class.java)
    }
    /**
     * Private copy of the constructor list, so later changes to the caller's list do not show
     * here.
     */
    private val tasks = ArrayList<TaskBean>()
    /**
     * Identity sent to material pages; suppliers must set it from outside, and for any other user
     * openMaterialWeb overwrites it with "AGENT".
     */
    var identity = ""
    private var itemClickListener: OnItemClickListener? = null

    init {
        tasks.addAll(list)
    }

    override fun getItemCount(): Int {
        return tasks.size
    }

    /**
     * 打开待办任务详情
     */
    fun openTaskDetail(data: TaskBean) {
        // Branches are tried in order by category code, and the first match wins; a task's url is
        // used only when no category matches.
        when {
            // These first three screens take the ticket id as a Long under "questionId", while the
            // later ones pass it unconverted under their own keys.
            data.category == QcCategory.GCJC.code -> {
                val intent = Intent(context, ProblemDetailActivity::class.java)
                intent.putExtra("questionId", data.ticketId.toLong())
                intent.putExtra("type", 1)
                intent.putExtra("stageCode", data.stageCode)
                intent.putExtra("category", data.category)
                // NEW_TASK is needed because context may not be an Activity, and starting an
                // activity from a non-activity context requires this flag.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }

            data.category == QcCategory.JGJC.code -> {
                val intent = Intent(context, LspProblemDetailActivity::class.java)
                intent.putExtra("questionId", data.ticketId.toLong())
                intent.putExtra("type", 1)
                intent.putExtra("stageCode", data.stageCode)
                intent.putExtra("category", data.category)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }

            data.category == QcCategory.ZSJC.code -> {
                val intent = Intent(context, DecProblemDetailActivity::class.java)
                intent.putExtra("questionId", data.ticketId.toLong())
                intent.putExtra("type", 1)
                intent.putExtra("stageCode", data.stageCode)
                intent.putExtra("category", data.category)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }

            data.category == QcCategory.FHCY.code -> {
                val intent = Intent(context, AloneQstDetailActivity::class.java)
                intent.putExtra("qstId", data.ticketId)
                intent.putExtra("type", 1)
                intent.putExtra("stageCode", data.stageCode)
                intent.putExtra("category", data.category)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }

            data.category == QcCategory.CJCY.code -> {
                val intent = Intent(context, UndertakeIssueDetailActivity::class.java)
                intent.putExtra("problemId", data.ticketId)
                intent.putExtra("type", 1)
                intent.putExtra("stageCode", data.stageCode)
                intent.putExtra("category", data.category)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }

            // This screen gets "network" = true instead of the "type" extra the other native
            // screens receive.
            data.category == QcCategory.SJXJ.code -> {
                val intent = Intent(context, DesignDetailActivity::class.java)
                intent.putExtra("qstId", data.ticketId)
                intent.putExtra("network", true)
                intent.putExtra("stageCode", data.stageCode)
                intent.putExtra("category", data.category)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }

            data.category == QcCategory.ZXXJ.code -> {
                PatrolTemplateMeasureDetailActivity.start(context, data.ticketId)
            }

            // The same screen serves the task and its issue variant; the trailing 1 or 2 selects
            // which one.
            data.category == QcCategory.GXYS.code -> {
                ProcessInterceptActivity.start(context, data.ticketId, data.stageCode, 1)
            }
            data.category == QcCategory.GXYS_ISSUE.code -> {
                ProcessInterceptActivity.start(context, data.ticketId, data.stageCode, 2)
            }
            data.category == QcCategory.YBYS.code -> {
                TemplateInterceptActivity.start(context, data.ticketId, data.stageCode, 1)
            }
            data.category == QcCategory.YBYS_ISSUE.code -> {
                TemplateInterceptActivity.start(context, data.ticketId, data.stageCode, 2)
            }
            // The build mode selects the host; any mode other than release or debug falls to the
            // third host.
            data.category == QcCategory.ZXFX.code -> {
                when (BuildConfigHelper.getMode()) {
                    BuildConfigHelper.MODE_RELEASE -> {
                        openWeb("", "http://h5.company.example/#/online-repair/task-progress?id=${data.ticketId}")
                    }
                    BuildConfigHelper.MODE_DEBUG -> {
                        openWeb("", "http://h5.group.example/#/online-repair/task-progress?id=${data.ticketId}")
                    }
                    else -> {
                        openWeb("", "http://uat.h5.company.example/#/online-repair/task-progress?id=${data.ticketId}")
                    }
                }
            }
            // This when has no else branch, so in a mode other than release, debug or UAT a tap on
            // this category does nothing; the same holds for the two material branches below.
            data.category == QcCategory.CLDH.code -> {
                when (BuildConfigHelper.getMode()) {
                    BuildConfigHelper.MODE_RELEASE -> {
                        openMaterialWeb(
                            "http://h5.company.example/#/material-management/order?identity=",
                            data.orderNo
                        )
                    }
                    BuildConfigHelper.MODE_DEBUG -> {
                        openMaterialWeb(
                            "http://h5.group.example/#/material-management/order?identity=",
                            data.orderNo
                        )
                    }
                    BuildConfigHelper.MODE_UAT -> {
                        openMaterialWeb(
                            "http://uat.h5.company.example/#/material-management/order?identity=",
                            data.orderNo
                        )
                    }
                }
            }
            data.category == QcCategory.CLYS.code -> {
                when (BuildConfigHelper.getMode()) {
                    BuildConfigHelper.MODE_RELEASE -> {
                        openMaterialWeb(
                            "http://h5.company.example/#/material-management/check?identity=",
                            data.orderNo
                        )
                    }
                    BuildConfigHelper.MODE_DEBUG -> {
                        openMaterialWeb(
                            "http://h5.group.example/#/material-management/check?identity=",
                            data.orderNo
                        )
                    }
                    BuildConfigHelper.MODE_UAT -> {
                        openMaterialWeb(
                            "http://uat.h5.company.example/#/material-management/check?identity=",
                            data.orderNo
                        )
                    }
                }
            }
            data.category == QcCategory.CLTH.code -> {
                when (BuildConfigHelper.getMode()) {
                    BuildConfigHelper.MODE_RELEASE -> {
                        openMaterialWeb(
                            "http://h5.company.example/#/material-management/return?identity=",
                            data.orderNo
                        )
                    }
                    BuildConfigHelper.MODE_DEBUG -> {
                        openMaterialWeb(
                            "http://h5.group.example/#/material-management/return?identity=",
                            data.orderNo
                        )
                    }
                    BuildConfigHelper.MODE_UAT -> {
                        openMaterialWeb(
                            "http://uat.h5.company.example/#/material-management/return?identity=",
                            data.orderNo
                        )
                    }
                }
            }
            else -> {
                // Fallback for any unmatched category; nothing happens if the task has no url.
                data.url?.let { openWeb(url = it) }
            }
        }
    }

    /**
     * Goes through the router provider; the three boolean flags are passed exactly as given.
     */
    private fun openWeb(identity: String = "", url: String) {
        webProvider?.jumpToWeb(context, identity, url, false, false, true)
    }

    /**
     * The base URL ends in "identity=", so the identity and then the order number are appended to
     * it.
     */
    private fun openMaterialWeb(url: String, orderNo: String) {
        // A supplier with no identity set gets no page; the method returns silently.
        if (UserUtils.isSupplier()) {
            if (this.identity.isEmpty()) return
        } else {
            // Writes the shared field, so the value stays set after this call.
            this.identity = "AGENT"
        }
        // For a non-supplier and order "X1" this yields base + "AGENT&searchNo=X1".
        openWeb(url = "$url${this.identity}&searchNo=${orderNo}")
    }

    override fun onBindViewHolder(holder: TaskViewHolder, i: Int) {
        holder.bind(tasks[i])
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): TaskViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.task_item_layout, parent, false)
        return TaskViewHolder(view)
    }

    /**
     * 更新任务列表
     */
    fun updateTasks(pageIndex: Int, data: ArrayList<TaskBean>) {
        // Page 1 replaces the list, and any other page appends; for example, page 2 with 10 tasks
        // after a 10-task page 1 leaves 20 rows.
        if (pageIndex == 1) {
            tasks.clear()
        }
        tasks.addAll(data)
        notifyDataSetChanged()
    }

    inner class TaskViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        // 执行任务背景布局
        private val taskLayout: ConstraintLayout = rootView.findViewById(R.id.taskCl)

        // 头像
        private val avatarView: ImageView = rootView.findViewById(R.id.avatarIv)

        // 描述文字
        private val descText: TextView = rootView.findViewById(R.id.descTv)

        // 位置文字
        private val positionText: TextView = rootView.findViewById(R.id.positionTv)

        // 任务状态
        private val stateText: TextView = rootView.findViewById(R.id.stateTv)

        fun bind(data: TaskBean) {
            // Null title and content show as empty text, so a reused row never keeps stale values.
            descText.text = data.title ?: ""

            positionText.text = data.content ?: ""

            // A new listener is set on every bind, so the click always acts on this row's current
            // task.
            taskLayout.setOnClickListenerWithTrigger {
                // 1.检测网络
                if (!AppUtils.isNetworkConnected(context)) {
                    context.showToast("网络异常，请稍后再试。")
                    return@setOnClickListenerWithTrigger
                }
                // 2.这几类待办直接打开详情
                if (data.category == QcCategory.ZXFX.code
                    || data.category == QcCategory.CLDH.code
                    || data.category == QcCategory.CLTH.code
                    || data.category == QcCategory.CLYS.code
                ) {
                    // These categories open web pages built from the order number or ticket id, so
                    // they skip the url check below.
                    openTaskDetail(data)
                    return@setOnClickListenerWithTrigger
                }
                // 3.其他待办根据是否有地址处理
                // 3.1有地址，直接打开详情
                if (!data.url.isNullOrEmpty()) {
                    // A category matched in openTaskDetail still goes to its native screen; the
                    // url is used only for unmatched categories.
                    openTaskDetail(data)
                } else {
                    // 3.2无地址，交给点击监听处理
                    itemClickListener?.onItemClick(data)
                }
            }

            // 状态背景
            var stateBg = R.drawable.bg_state_label_e6f4f0
            // 状态文字颜色
            var textColor = "#0D9869"
            // 任务状态
            if (!data.status.isNullOrEmpty()) {
                // Two statuses show green, five pending statuses show amber, and one shows red;
                // any other non-empty status keeps the green defaults.
                when (data.status) {
                    "已验收" -> {
                        stateBg = R.drawable.bg_state_label_e6f4f0
                        textColor = "#0D9869"
                    }
                    "待整改" -> {
                        stateBg = R.drawable.bg_state_label_fff7e9
                        textColor = "#D79313"
                    }
                    "待复验" -> {
                        stateBg = R.drawable.bg_state_label_fff7e9
                        textColor = "#D79313"
                    }
                    "重新整改" -> {
                        stateBg = R.drawable.bg_state_label_fff7e9
                        textColor = "#D79313"
                    }
                    "待评价" -> {
                        stateBg = R.drawable.bg_state_label_fff7e9
                        textColor = "#D79313"
                    }
                    "待验收" -> {
                        stateBg = R.drawable.bg_state_label_fff7e9
                        textColor = "#D79313"
                    }
                    "正常关闭" -> {
                        stateBg = R.drawable.bg_state_label_e6f4f0
                        textColor = "#0D9869"
                    }
                    "非正常关闭" -> {
                        stateBg = R.drawable.bg_state_label_fcecec
                        textColor = "#E74747"
                    }
                    else -> {
                    }
                }
                // Text, color and background are always set together, so a recycled row cannot
                // keep the previous task's label style.
                stateText.text = data.status
                stateText.setTextColor(Color.parseColor(textColor))
                stateText.setBackgroundResource(stateBg)
                stateText.visibility = View.VISIBLE
            } else {
                // A null or empty status hides the label and leaves no gap in the layout.
                stateText.visibility = View.GONE
            }

            // 头像
            if (!data.attachment.isNullOrEmpty()) {
                // Only the first attachment is used as the avatar; with no attachments the default
                // image is loaded instead of the view being left unset.
                GlideImageLoader.displayRoundedImage(
                    context,
                    data.attachment[0],
                    avatarView,
                    R.mipmap.common_img_def1,
                    15
                )
            } else {
                GlideImageLoader.displayRoundedImage(
                    context,
                    R.mipmap.common_img_def1,
                    avatarView,
                    15
                )
            }
        }
    }

    /**
     * Only one listener is kept; setting a new one replaces the previous one.
     */
    fun setItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    /**
     * Receives taps on tasks that bind does not route itself, which are those whose url is null or
     * empty and whose category is not one of the four web-only ones.
     */
    interface OnItemClickListener {
        fun onItemClick(data: TaskBean)
    }

}
