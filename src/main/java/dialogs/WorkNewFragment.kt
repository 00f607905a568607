/*
 * Builds a four-column grid in which group title rows span the full width and area tiles take one
 * column each. showAreas filters AREAS by role, walks GROUPS and hands the result to the adapter.
 * A tap runs open, which starts the area's screen by its name or through HOMES by its category.
 * For some areas, when there is no current project, open first starts the project picker and keeps
 * the area in pending. onActivityResult then opens that area once the pick succeeds. The project
 * label is read from ProjectFactory.currentProjectBean when the view is created and again after
 * the picker returns successfully.
 */
package dialogs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.WorkNewBinding
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.net.data.WorkBean
import cn.brireno.qc.ui.adapter.WorkNewAdapter
import cn.brireno.qc.ui.project.ProjectListActivity
import cn.brireno.qc.ui.work.alone.AloneChangeActivity
import cn.brireno.qc.ui.work.alone.TaskBatchesListActivity
import cn.brireno.qc.ui.work.check.QuestionListActivity
import cn.brireno.qc.ui.work.decorate.DecQuestionListActivity
import cn.brireno.qc.ui.work.design.DesignListActivity
import cn.brireno.qc.ui.work.landscape.LspQstListActivity
import cn.brireno.qc.ui.work.patrol.PatrolListActivity
import cn.brireno.qc.ui.work.pile.PileHomeActivity
import cn.brireno.qc.ui.work.process.ProcessHomeActivity
import cn.brireno.qc.ui.work.template.TemplateHomeActivity
import cn.brireno.qc.ui.work.undertake.UndertakeActivity
import cn.brireno.qc.ui.work.workface.WorkFaceActivity
import cn.brireno.qc.utils.QcCategory

/**
 * The Work tab: the work areas grouped under titles, each opening its area's home screen. The
 * role codes that MainActivity hands over (setUserType) narrow the list to the areas they name;
 * until they arrive, or when they name no area, every area is shown.
 */
class WorkNewFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null there are no views, so
     * setUserType must not rebuild the list.
     */
    private var binding: WorkNewBinding? = null
    /**
     * Created once per fragment and kept across view recreation; the span lookup and the click
     * handler both index its data by adapter position.
     */
    private val adapter = WorkNewAdapter(mutableListOf())
    /**
     * Empty until setUserType; splitting "" gives one blank entry, which showAreas drops, so no
     * roles apply and every area is shown.
     */
    private var userType = ""
    /** The area opened once the project picker hands back a project. */
    private var pending: WorkBean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WorkNewBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        // Four spans per row; title rows take all 4, so each group starts on a new row; a group of
        // 5 tiles fills one row of 4 and then a row of 1.
        val layoutManager = GridLayoutManager(requireContext(), 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = if (adapter.data[position].proType == 1) 4 else 1
        }
        binding.mRecyclerView.layoutManager = layoutManager
        binding.mRecyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> open(adapter.data[position]) }
        binding.projectTv.setOnClickListenerWithTrigger {
            ProjectListActivity.startForResult(requireActivity(), true, REQUEST_PROJECT, false)
        }
        // Also runs on a recreated view, so a userType set while no view existed is applied here.
        showProject()
        showAreas()
    }

    override fun onDestroyView() {
        // Dropped before super so the fragment keeps no views after they are destroyed.
        binding = null
        super.onDestroyView()
    }

    /** Comma-separated role codes of the user. */
    fun setUserType(userType: String) {
        this.userType = userType
        // Without a view the list is built later, in onViewCreated.
        if (binding != null) showAreas()
    }

    @Deprecated("MainActivity hands its results on")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes leave pending as it is.
        if (requestCode != REQUEST_PROJECT) return
        val area = pending
        // Cleared before the result code is checked, so a cancelled pick forgets the area and the
        // user has to tap it again.
        pending = null
        if (resultCode == Activity.RESULT_OK) {
            showProject()
            // If there is still no current project, open starts the picker again for a
            // PROJECT_FIRST area.
            area?.let { open(it) }
        }
    }

    private fun showProject() {
        val project = ProjectFactory.currentProjectBean
        // For example, parentName "A" and projshortname "B" show as "A-B".
        binding?.projectTv?.text = if (project == null) getString(R.string.work_choose_project)
        else "${project.parentName}-${project.projshortname}"
    }

    private fun showAreas() {
        // For example, "a,,b,a" gives {"a", "b"}: blanks are dropped and duplicates collapse.
        val roles = userType.split(",").filter { it.isNotEmpty() }.toSet()
        // Matching is by category, so a role naming the FHCY category allows both areas that share
        // it; if no role names any area, every area is allowed.
        val allowed = AREAS.filter { (_, category) -> category in roles }.ifEmpty { AREAS }
        val items = mutableListOf<WorkBean>()
        GROUPS.forEach { (title, categories) ->
            val entries = categories.filter { c -> allowed.any { it.second == c.second } }
            if (entries.isNotEmpty()) {
                // A group title is added only when at least one of its entries is allowed, so
                // empty groups vanish.
                items.add(WorkBean(title, "", 1))
                entries.forEach { (name, category, icon) -> items.add(WorkBean(name, category, 2, icon)) }
            }
        }
        // Replaces the whole list, so calling this again rebuilds the list rather than appending
        // to it.
        adapter.setList(items)
    }

    private fun open(item: WorkBean) {
        val activity = requireActivity()
        val project = ProjectFactory.currentProjectBean
        // Other areas go on with a null project.
        if (project == null && item.proName in PROJECT_FIRST) {
            // these areas take the Work tab's project, so it is chosen first
            pending = item
            ProjectListActivity.startForResult(activity, true, REQUEST_PROJECT, false)
            return
        }
        // The names here must match the AREAS strings exactly; any other name falls to the HOMES
        // lookup, and a category with no HOMES entry opens nothing.
        when (item.proName) {
            "分户查验" -> startActivity(Intent(activity, TaskBatchesListActivity::class.java).putExtra("category", item.category))
            "分户整改" -> AloneChangeActivity.start(activity, item.category)
            "承接查验" -> UndertakeActivity.start(activity, "0")
            "承接整改" -> UndertakeActivity.start(activity, "1")
            "工作面移交" -> WorkFaceActivity.start(activity, project?.proStageCode ?: "", project?.orgcode ?: "", project?.projcode ?: "")
            "设计巡检" -> DesignListActivity.start(activity)
            else -> HOMES[item.category]?.let { startActivity(Intent(activity, it).putExtra("category", item.category)) }
        }
    }

    companion object {
        /**
         * Used by both the label tap and open; onActivityResult handles only this code.
         */
        private const val REQUEST_PROJECT = 130

        /** Areas that open with the Work tab's project rather than picking one themselves. */
        private val PROJECT_FIRST = setOf("承接查验", "承接整改", "工作面移交")

        /** Areas by name, category and icon; two names can share one category (inspection and rectification). */
        private val AREAS = listOf(
            Triple("工程检查", QcCategory.GCJC.code, R.mipmap.ic_category_gcjc),
            Triple("装饰检查", QcCategory.ZSJC.code, R.mipmap.ic_category_zsjc),
            Triple("景观检查", QcCategory.JGJC.code, R.mipmap.ic_category_jgjc),
            Triple("专项巡检", QcCategory.ZXXJ.code, R.mipmap.ic_category_zxxj),
            Triple("设计巡检", QcCategory.SJXJ.code, R.mipmap.ic_category_sjxj),
            Triple("工序验收", QcCategory.GXYS.code, R.mipmap.ic_category_gxys),
            Triple("样板验收", QcCategory.YBYS.code, R.mipmap.ic_category_ybys),
            Triple("桩基验收", QcCategory.ZJYS.code, R.mipmap.ic_category_cost),
            Triple("分户查验", QcCategory.FHCY.code, R.mipmap.ic_category_fhcy),
            Triple("分户整改", QcCategory.FHCY.code, R.mipmap.ic_category_zxfx),
            Triple("承接查验", QcCategory.CJCY.code, R.mipmap.ic_category_cjcy),
            Triple("承接整改", QcCategory.CJCY.code, R.mipmap.ic_category_clth),
            Triple("工作面移交", QcCategory.GZMJC.code, R.mipmap.ic_category_gysdy),
        )

        /**
         * The slices index into AREAS: 0–4 are the five checks, 5–7 the three acceptances and 8–12
         * the five inspections, so any change to the order or length of AREAS moves these groups.
         */
        private val GROUPS = listOf(
            "质量检查" to AREAS.subList(0, 5),
            "验收" to AREAS.subList(5, 8),
            "查验" to AREAS.subList(8, 13),
        )

        /**
         * Covers only the categories that reach the else branch of open; every other area is
         * started by its name.
         */
        private val HOMES = mapOf(
            QcCategory.GCJC.code to QuestionListActivity::class.java,
            QcCategory.ZSJC.code to DecQuestionListActivity::class.java,
            QcCategory.JGJC.code to LspQstListActivity::class.java,
            QcCategory.ZXXJ.code to PatrolListActivity::class.java,
            QcCategory.GXYS.code to ProcessHomeActivity::class.java,
            QcCategory.YBYS.code to TemplateHomeActivity::class.java,
            QcCategory.ZJYS.code to PileHomeActivity::class.java,
        )

        /**
         * Lets Java callers call newInstance as a static method.
         */
        @JvmStatic
        fun newInstance() = WorkNewFragment()
    }
}
