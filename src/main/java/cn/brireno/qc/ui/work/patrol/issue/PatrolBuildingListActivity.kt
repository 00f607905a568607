/*
 * Shows the buildings of the current stage, lets the user check at most one, and hands that choice
 * to a next screen picked by the "type" extra. init reads type, starts loadBuildingList and wires
 * the submit button. loadBuildingList queries and sorts inside withContext(Dispatchers.IO), then
 * builds the list adapter. The field selectedBuilding is shared by the row check icons, the label
 * text and the submit handler. Tapping a row itself opens a unit or room list and leaves the
 * selection unchanged.
 */
package cn.brireno.qc.ui.work.patrol.issue

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import analysis.DatabaseProvider
import app.binding.ActivityBuildingListV2Binding
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.patrol.PatrolTemplateMeasureActivity
import cn.brireno.qc.ui.work.patrol.PatrolTemplateMeasureRetryActivity
import cn.brireno.qc.ui.work.process.ProcessProblemAddActivity
import cn.brireno.qc.ui.work.template.TemplateProblemAddActivity
import com.brireno.librarydb.bean.building.BuildingBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PatrolBuildingListActivity: BaseActivityV2<ActivityBuildingListV2Binding>() {

    /**
     * Null means no building is checked; the label then shows "全部" and submit sends no building.
     */
    private var selectedBuilding:BuildingBean? = null

    /**
     * Defaults to 0 when the intent has no "type"; it is also passed on to the unit and room
     * lists.
     */
    private var type:Int = 0

    override fun init() {
        type = intent.getIntExtra("type",0)
        setToolbarTitle("选择楼栋")
        loadBuildingList()
        contentBinding.submit.setOnClickListenerWithTrigger {
            // the type passed in decides which page opens next
            val intent = when(type) {
                0 -> {
                    Intent(this,PatrolTemplateMeasureActivity::class.java)
                }
                3 -> {
                    Intent(this,ProcessProblemAddActivity::class.java)
                }
                4 -> {
                    Intent(this,TemplateProblemAddActivity::class.java)
                }

                5 -> {
                    Intent(this,PatrolTemplateMeasureRetryActivity::class.java)
                }
                else -> {
                    // Any type other than 0, 3, 4 or 5 opens the problem-add page.
                    Intent(this,PatrolProblemAddActivity::class.java)
                }
            }
            // The "BuildingBean" extra is only put when a building is checked.
            selectedBuilding?.let {
                intent.putExtra("BuildingBean",it)
            }
            startActivity(intent)

        }
    }

    override fun getContentViewBinding(): ActivityBuildingListV2Binding =
        ActivityBuildingListV2Binding.inflate(layoutInflater)

    private fun loadBuildingList() {
        launch {
            try {
                val buildingList = withContext(Dispatchers.IO) {
                        // The database query and both sorts run on the IO dispatcher.
                        val result = DatabaseProvider.getDatabase(this@PatrolBuildingListActivity)
                            .buildingDao()
                            .queryBuildings(SPHelper.getSP().currentStageCode ?: "").toMutableList()
                        // MutableList.sortWith is stable, so the second sort keeps this order
                        // among equal pinyin keys. For example, "10", "2" and "A楼" first become
                        // "2", "10", "A楼", and "2" stays before "10" under their shared key "1".
                        result.sortWith(BuildingSortComparator)
                        // A list of 0 or 1 items is already in order, so the second sort is
                        // skipped.
                        if (result.size > 1){
                            result.sortWith(BuildingPinyinComparator())
                        }
                        result
                }

                contentBinding.listRv.layoutManager = LinearLayoutManager(this@PatrolBuildingListActivity)
                // The adapter is declared before it is assigned so that the click lambda in
                // convertView can call notifyDataSetChanged on it.
                var adapter: CommonAdapter<BuildingBean>? = null
                adapter =
                    CommonAdapter(
                        this@PatrolBuildingListActivity,
                        buildingList, R.layout.patrol_building_item_layout,
                        object : CommonAdapter.BaseAdapter<BuildingBean>() {
                            override fun convertView(
                                view: View,
                                item: BuildingBean,
                                position: Int
                            ) {
                                val checkIv = view.findViewById<ImageView>(R.id.checkIv)
                                val title = view.findViewById<TextView>(R.id.titleTv)
                                title.text = item.banName
                                // position % 2 == 0 already covers 0, so even rows get #FBFCFC and
                                // odd rows get #FFFFFF.
                                if (position % 2 == 0 || position == 0) {
                                    view.setBackgroundColor(Color.parseColor("#FBFCFC"))
                                } else {
                                    view.setBackgroundColor(Color.parseColor("#FFFFFF"))
                                }

                                // Uses BuildingBean's equals, so the icon follows the stored
                                // selection when the row view is rebound.
                                if (selectedBuilding == item) {
                                    checkIv.setImageResource(R.mipmap.ic_patrol_circle_checked)
                                } else {
                                    checkIv.setImageResource(R.mipmap.ic_patrol_circle_unchecked)
                                }
                                checkIv.setOnClickListenerWithTrigger {
                                    // Tapping the icon of the checked building clears the
                                    // selection; tapping any other icon replaces it.
                                    // notifyDataSetChanged then redraws every row, which clears
                                    // the old checked icon.
                                    if (selectedBuilding == item) {
                                        selectedBuilding = null
                                        checkIv.setImageResource(R.mipmap.ic_patrol_circle_unchecked)
                                        contentBinding.labelTv.text = "全部"
                                    } else {
                                        selectedBuilding = item
                                        checkIv.setImageResource(R.mipmap.ic_patrol_circle_checked)
                                        contentBinding.labelTv.text = "全部 - ${item.banName}"
                                    }
                                    adapter?.notifyDataSetChanged()
                                }

                                view.setOnClickListenerWithTrigger {
                                    // haveUnit decides whether the unit list or the room list
                                    // opens.
                                    if (item.haveUnit){
                                        PatrolUnitListActivity.start(this@PatrolBuildingListActivity,item,type)
                                    }else{
                                        PatrolRoomListActivity.launch(this@PatrolBuildingListActivity,item,type = type)
                                    }

                                }

                            }

                        })

                contentBinding.listRv.adapter = adapter


            } catch (e: Exception) {
                // Any failure in the query, the sort or the adapter setup is only printed, and the
                // list gets no adapter.
                e.printStackTrace()
            }
        }
    }

}
