/*
 * init builds the city list and two project lists of the same adapter type, wires the search box,
 * and then loads the tree via loadProjects inside withLoadingDialog. ProjectFactory is the shared
 * state: loadProjects fills cityList and the projects map, keyed by orgcode, through
 * ProjectEngine. City selection and search both read that map. choose writes currentProjectBean
 * back to ProjectFactory before notifying and finishing.
 */
package cn.brireno.qc.ui.project

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityTrackerProjectListBinding
import app.support.BroadcastHelper
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.net.data.CityBean
import cn.brireno.qc.net.data.ProjectBean
import cn.brireno.qc.ui.adapter.ItemsCityAdapter
import com.brireno.moduleprojecttracker.adapter.ItemsProjectAdapter
import project.engine.ProjectEngine

/**
 * The project and stage picker: cities of the organisation tree on the left, their sections and
 * stages on the right, and a search over every stage. Picking a stage makes it the current project
 * (ProjectFactory), tells the statement tab, and returns RESULT_OK to the screen that asked.
 */
class ProjectListActivity : BaseActivityV2<ActivityTrackerProjectListBinding>() {

    private lateinit var cityAdapter: ItemsCityAdapter
    private lateinit var projectAdapter: ItemsProjectAdapter
    private lateinit var searchAdapter: ItemsProjectAdapter

    override fun getContentViewBinding() = ActivityTrackerProjectListBinding.inflate(layoutInflater)

    override fun init() {
        setToolbarTitle("选择项目")
        // The showFilter extra defaults to false, so the status text stays hidden unless the
        // caller asks for it.
        contentBinding.statusTextView.visibility =
            if (intent.getBooleanExtra("showFilter", false)) View.VISIBLE else View.GONE
        // Sharing one listener makes a pick from the city pane and a pick from the search results
        // behave the same.
        val pick = object : ItemsProjectAdapter.OnItemSelectedListener {
            override fun onItemSelected(projectBean: ProjectBean) = choose(projectBean)
        }
        projectAdapter = ItemsProjectAdapter(this).apply { setOnItemSelectedListener(pick) }
        searchAdapter = ItemsProjectAdapter(this).apply { setOnItemSelectedListener(pick) }
        cityAdapter = ItemsCityAdapter(this)
        cityAdapter.setOnItemSelectedListener(object : ItemsCityAdapter.OnItemSelectedListener {
            // A null map or an orgcode with no entry passes null to the project list.
            override fun onCityChosen(city: CityBean) =
                projectAdapter.setData(ProjectFactory.projects?.get(city.orgcode))

            override fun onListEmpty() = projectAdapter.setData(null)
        })
        contentBinding.cityRecyclerView.layoutManager = LinearLayoutManager(this)
        contentBinding.cityRecyclerView.adapter = cityAdapter
        contentBinding.projectRecyclerView.layoutManager = LinearLayoutManager(this)
        contentBinding.projectRecyclerView.adapter = projectAdapter
        contentBinding.searchRecyclerView.layoutManager = LinearLayoutManager(this)
        contentBinding.searchRecyclerView.adapter = searchAdapter
        contentBinding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The text is trimmed, so whitespace alone counts as empty and brings back the tree
            // view.
            override fun afterTextChanged(s: Editable?) = search(s?.toString()?.trim() ?: "")
        })
        withLoadingDialog(tryBlock = { loadProjects() })
    }

    private fun search(key: String) {
        val searching = key.isNotEmpty()
        // A non-empty key swaps the tree panes for the results list; clearing the key swaps them
        // back.
        contentBinding.searchRecyclerView.visibility = if (searching) View.VISIBLE else View.GONE
        contentBinding.contentLayout.visibility = if (searching) View.GONE else View.VISIBLE
        // Every city's stages are flattened, and only level "2" entries are kept. A match on
        // projname or parentName is case-sensitive: the key "Tower" matches "North Tower" but not
        // "tower". A null parentName never matches. The filter also runs on an empty key while the
        // results are hidden.
        searchAdapter.setData(ProjectFactory.projects?.values?.flatten()
            ?.filter { it.level == "2" && (it.projname.contains(key) || it.parentName?.contains(key) == true) })
    }

    /** The organisation tree (ProjectEngine: from the server, or the stored table offline) by city. */
    private suspend fun loadProjects() {
        ProjectEngine().loadProjects(this)
        val cities = ProjectFactory.cityList
        // The empty notice shows when the city list is null or empty.
        contentBinding.emptyTextView.visibility = if (cities.isNullOrEmpty()) View.VISIBLE else View.GONE
        cityAdapter.setData(cities)
        // Selecting the first city fills the right-hand pane without a tap.
        if (!cities.isNullOrEmpty()) cityAdapter.selectPosition(0)
    }

    private fun choose(projectBean: ProjectBean) {
        // The pick is stored before the broadcast, so receivers that read ProjectFactory already
        // see the new project.
        ProjectFactory.currentProjectBean = projectBean
        BroadcastHelper.getInstance(this).sendText("statement.SummaryFragment.update")
        // The result carries no data intent; the pick travels only through ProjectFactory.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        @JvmStatic
        fun startForResult(activity: Activity, isChooseMode: Boolean, requestCode: Int, showFilter: Boolean) {
            activity.startActivityForResult(
                Intent(activity, ProjectListActivity::class.java)
                    .putExtra("isChooseMode", isChooseMode)
                    .putExtra("showFilter", showFilter), requestCode
            )
        }

        @JvmStatic
        fun launch(activity: Activity, isChooseMode: Boolean, requestCode: Int, showFilter: Boolean) =
            startForResult(activity, isChooseMode, requestCode, showFilter)
    }
}
