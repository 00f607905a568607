/*
 * Lets the user pick a unit of a building, then opens either the room list for a tapped row or,
 * from the submit button, a follow-up page chosen by type. init reads the building and type from
 * the intent, sets the label and calls loadUnitList, which queries and sorts the building's units
 * and binds them to the list. Each row's check icon toggles the single selectedUnit, which submit
 * attaches to the outgoing intent.
 */
package cn.brireno.qc.ui.work.patrol.issue

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import analysis.DatabaseProvider
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.patrol.PatrolTemplateMeasureActivity
import cn.brireno.qc.ui.work.patrol.PatrolTemplateMeasureRetryActivity
import cn.brireno.qc.ui.work.process.ProcessProblemAddActivity
import cn.brireno.qc.ui.work.template.TemplateProblemAddActivity
import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.building.UnitBean
import app.binding.ActivityBuildingListV2Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PatrolUnitListActivity : BaseActivityV2<ActivityBuildingListV2Binding>() {
    /**
     * Null when the extra is missing, in which case no units load and row taps do nothing.
     */
    private var buildingBean: BuildingBean? = null
    /**
     * At most one unit is selected; null means the whole building, and then submit sends no
     * UnitBean extra.
     */
    private var selectedUnit: UnitBean? = null
    /**
     * Defaults to 0 when the extra is absent; it picks the submit target and is passed on to the
     * room list.
     */
    private var type = 0

    companion object {
        /**
         * @param type decides which page opens after a unit is chosen
         */
        @JvmStatic
        fun start(context: Context, buildingBean: BuildingBean, type: Int) {
            // These keys must match the ones init reads.
            val intent = Intent(context, PatrolUnitListActivity::class.java)
            intent.putExtra("BuildingBean", buildingBean)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    private fun loadUnitList(code: String) {
        launch {
            // If the query or binding throws, the exception is caught and no adapter is set, so
            // the list stays empty.
            try {
                // The query and both sorts run on Dispatchers.IO, and the binding below runs after
                // withContext returns.
                val data = withContext(Dispatchers.IO) {
                    val unitList =
                        DatabaseProvider.getDatabase(this@PatrolUnitListActivity).unitDao()
                            .queryUnits(code).toMutableList()
                    unitList.sortWith(UnitCodeComparator.instance)
                    // sortWith is stable, so the second sort sets the main order and keeps code
                    // order inside each group. For example, codes 10 and 2 both get key "1" there
                    // and stay as 2, 10.
                    if (unitList.size > 1) {
                        unitList.sortWith(UnitFirstCharComparator<UnitBean>())
                    }
                    unitList
                }
                contentBinding.listRv.layoutManager = LinearLayoutManager(this@PatrolUnitListActivity)
                // It is declared before assignment so the icon click handler inside the adapter
                // can call notifyDataSetChanged on it.
                lateinit var adapter: CommonAdapter<UnitBean>
                adapter = CommonAdapter(
                    this@PatrolUnitListActivity,
                    data,
                    R.layout.patrol_building_item_layout,
                    object : CommonAdapter.BaseAdapter<UnitBean>() {
                        override fun convertView(view: View, bean: UnitBean, position: Int) {
                            val checkIv = view.findViewById<ImageView>(R.id.checkIv)
                            val titleTv = view.findViewById<TextView>(R.id.titleTv)

                            titleTv.text = "${bean.unitName}单元"
                            // Even positions, including 0, get the tinted background and odd ones
                            // white.
                            if (position % 2 == 0 || position == 0) {
                                view.setBackgroundColor(Color.parseColor("#FBFCFC"))
                            } else {
                                view.setBackgroundColor(Color.parseColor("#FFFFFF"))
                            }
                            // The icon is rebuilt from selectedUnit on every bind because row
                            // views are reused.
                            if (selectedUnit == bean) {
                                checkIv.setImageResource(R.mipmap.ic_patrol_circle_checked)
                            } else {
                                checkIv.setImageResource(R.mipmap.ic_patrol_circle_unchecked)
                            }
                            checkIv.setOnClickListenerWithTrigger {
                                // Tapping the selected unit clears the selection; tapping another
                                // unit replaces it.
                                if (selectedUnit == bean) {
                                    selectedUnit = null
                                    checkIv.setImageResource(R.mipmap.ic_patrol_circle_unchecked)
                                    contentBinding.labelTv.text = "全部 - ${buildingBean?.banName}"
                                } else {
                                    selectedUnit = bean
                                    checkIv.setImageResource(R.mipmap.ic_patrol_circle_checked)
                                    contentBinding.labelTv.text =
                                        "全部 - ${buildingBean?.banName} - ${bean.unitName}单元"
                                }
                                // This redraws every row so the previously selected unit's icon
                                // goes back to unchecked.
                                adapter.notifyDataSetChanged()
                            }

                            view.setOnClickListenerWithTrigger {
                                // The tapped unit is passed, not selectedUnit.
                                buildingBean?.takeIf {
                                    it != null
                                }?.run {
                                    PatrolRoomListActivity.launch(
                                        this@PatrolUnitListActivity,
                                        buildingBean!!,
                                        bean,
                                        this@PatrolUnitListActivity.type
                                    )
                                }
                            }
                        }
                    })
                contentBinding.listRv.adapter = adapter

            } catch (e: Exception) {

            }

        }
    }

    override fun init() {
        type = intent.getIntExtra("type", 0)
        buildingBean = intent.getParcelableExtra("BuildingBean") as BuildingBean?
        setToolbarTitle("选择单元")
        contentBinding.labelTv.text = "全部 - ${buildingBean?.banName}"
        buildingBean?.run {
            loadUnitList(banCode)
        }
        contentBinding.submit.setOnClickListenerWithTrigger {
            // Type 0 opens the measure page, 3 the process problem page, 4 the template problem
            // page, 5 the measure retry page, and any other value opens the patrol problem page.
            val intent = when (type) {
                0 -> {
                    Intent(this, PatrolTemplateMeasureActivity::class.java)
                }
                3 -> {
                    Intent(this, ProcessProblemAddActivity::class.java)
                }
                4 -> {
                    Intent(this, TemplateProblemAddActivity::class.java)
                }
                5 -> {
                    Intent(this, PatrolTemplateMeasureRetryActivity::class.java)
                }
                else -> {
                    Intent(this, PatrolProblemAddActivity::class.java)
                }
            }
            // Extras are added only when non-null, so with no unit ticked the next page gets only
            // the building.
            buildingBean?.run {
                intent.putExtra("BuildingBean", buildingBean)
            }
            selectedUnit?.run {
                intent.putExtra("UnitBean", selectedUnit)
            }
            startActivity(intent)
        }
    }

    override fun getContentViewBinding(): ActivityBuildingListV2Binding =
        ActivityBuildingListV2Binding.inflate(layoutInflater)
}
