/*
 * Shows the current stage's buildings as a striped list and opens the next drill-down screen when
 * a row is tapped. init sets the title and back control, then calls loadBuildingList. That method
 * reads the stored stage code, queries the building DAO and sorts by banCode on the IO dispatcher,
 * then binds the rows to listRv in the launching coroutine. Buildings with units lead to the unit
 * list, and the others go straight to the room list.
 */
package cn.brireno.qc.ui.work.check

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import com.brireno.librarydb.bean.building.BuildingBean
import kotlinx.android.synthetic.main.activity_building_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BuildingListActivity : AppBaseActivity() {

    private fun loadBuildingList() {
        launch {
            try {
                val buildings = withContext(Dispatchers.IO) {
                    // A missing stage code becomes an empty string, so the query still runs
                    // instead of failing on null.
                    val batchId = SPHelper.getSP().currentStageCode ?: ""
                    val beans : MutableList<BuildingBean> = analysis.DatabaseProvider.getInstance(this@BuildingListActivity).buildingDao().queryBuildings(batchId).toMutableList()
                    // Only lists of two or more rows are sorted, ascending by banCode through
                    // BuildingCodeComparator.
                    if (beans.size > 1) {
                        beans.sortWith(BuildingCodeComparator())
                    }
                    beans
                }

                // This runs after withContext returns, so the views are set up back in the
                // launching coroutine, not on the IO pool.
                listRv.layoutManager = LinearLayoutManager(this@BuildingListActivity)
                val adapter = CommonAdapter(this@BuildingListActivity, buildings, R.layout.building_item_layout,
                        object : CommonAdapter.BaseAdapter<BuildingBean>() {
                            override fun convertView(view: View, bean: BuildingBean, pos: Int) {
                                val titleTv = view.findViewById<TextView>(R.id.titleTv)
                                titleTv.text = bean.banName
                                // Positions 0 and 2 get #FBFCFC and position 1 gets white, which
                                // stripes the rows.
                                if (pos % 2 == 0 || pos == 0) {
                                    titleTv.setBackgroundColor(Color.parseColor("#FBFCFC"))
                                } else {
                                    titleTv.setBackgroundColor(Color.parseColor("#FFFFFF"))
                                }
                                view.setOnClickListenerWithTrigger {
                                    // Breadcrumb label for the next screen, made of the fixed root
                                    // label plus this building's name.
                                    val parentName = "全部 > ${bean.banName}"
                                    if (bean.haveUnit) {
                                        UnitListActivity.starter(this@BuildingListActivity, parentName, bean.banCode)
                                    } else {
                                        RoomListActivity.starter(this@BuildingListActivity, parentName,bean.banCode)
                                    }
                                }
                            }
                        })
                listRv.adapter = adapter
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

    }

    override fun getLayoutID(): Int = R.layout.activity_building_list

    override fun init() {
        titleBar.setTitle("选择楼栋")
        setBackEnable(titleBar)
        loadBuildingList()
    }
}
