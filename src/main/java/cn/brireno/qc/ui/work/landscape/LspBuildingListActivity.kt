/*
 * Lists the buildings of the current stage and opens the next level when one is tapped.
 * loadBuildingList reads the stage code from SPHelper and queries the local database on the IO
 * dispatcher. The result is sorted by banCode before the RecyclerView adapter is built. Each row
 * gets alternating background colours and a click that passes a breadcrumb and the banCode to the
 * unit list or the room list, chosen by haveUnit. Any exception is only printed.
 */
package cn.brireno.qc.ui.work.landscape

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analysis.DatabaseProvider
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.R
import com.brireno.librarydb.bean.building.BuildingBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import cn.brireno.qc.R.id as DrawableIds

class LspBuildingListActivity: AppBaseActivity() {
    override fun init() {
        findViewById<TitleBar>(DrawableIds.titleBar).setTitle("选择楼栋")
        setBackEnable(findViewById(DrawableIds.titleBar))

        loadBuildingList()
    }

    private fun loadBuildingList() {
        launch {
            try {
                val list = withContext(Dispatchers.IO) {
                    // With no stored stage code the query runs with an empty string.
                    val stageCode = SPHelper.getSP().getCurrentStageCode()?:""
                    val buildingDao = DatabaseProvider.getInstance(this@LspBuildingListActivity).buildingDao()
                    val buildingBeans = buildingDao.queryBuildings(stageCode).toMutableList()
                    // Lists with zero or one element are returned unsorted.
                    if (buildingBeans.size > 1) {
                        buildingBeans.sortWith(BuildingCodeComparator())
                    }
                    buildingBeans
                }

                // This code runs after withContext returns, back on the dispatcher of the launched
                // coroutine, so the views are touched outside the IO block.
                val listRv = findViewById<RecyclerView>(DrawableIds.listRv)
                listRv.layoutManager = LinearLayoutManager(this@LspBuildingListActivity)
                listRv.adapter = CommonAdapter(this@LspBuildingListActivity, list, R.layout.building_item_layout
                    ,object : CommonAdapter.BaseAdapter<BuildingBean>() {
                        override fun convertView(view: View, bean: BuildingBean, position: Int) {
                            val titleTv = view.findViewById<TextView>(R.id.titleTv)
                            titleTv.text = bean.banName

                            // Even positions get #FBFCFC and odd ones #FFFFFF, e.g. position 3 is
                            // white. Position 0 is already even, so the second test adds no case.
                            if (position % 2 == 0 || position == 0) {
                                titleTv.setBackgroundColor(Color.parseColor("#FBFCFC"))
                            } else {
                                titleTv.setBackgroundColor(Color.parseColor("#FFFFFF"))
                            }

                            view.setOnClickListenerWithTrigger {
                                // The breadcrumb is built as "全部 > " plus the building name, e.g.
                                // banName "1#" gives "全部 > 1#".
                                val stringBuilder = StringBuilder()
                                stringBuilder.append("全部")
                                stringBuilder.append(" > ")
                                stringBuilder.append(bean.banName)
                                if (bean.haveUnit) {
                                    LspUnitListActivity.starter(this@LspBuildingListActivity, stringBuilder.toString(), bean.banCode)
                                } else {
                                    LspRoomListActivity.starter(this@LspBuildingListActivity, stringBuilder.toString(), bean.banCode)
                                }
                            }
                        }
                    })
            } catch (e: Exception) {
                // On failure the trace is printed and the RecyclerView may be left with no
                // adapter.
                e.printStackTrace()
            }

        }

    }

    override fun getLayoutID(): Int {
        return R.layout.activity_building_list
    }

    /**
     * compareValues orders by the natural order of banCode and puts a null code, or a null bean,
     * before any non-null one.
     */
    class BuildingCodeComparator : Comparator<BuildingBean> {
        override fun compare(bean: BuildingBean?, two: BuildingBean?): Int {
            return compareValues(bean?.banCode, two?.banCode)
        }
    }

}
