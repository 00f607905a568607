/*
 * Shows the buildings of the current stage as a tappable list and routes each tap to the unit or
 * room picker. init sets the title bar and back action, then loadBuildingList reads the building
 * DAO on the IO dispatcher with the stage code from SPHelper. It sorts the rows with
 * BuildingCodeComparator and binds them to listRv once withContext returns. A tapped building
 * opens DecUnitListActivity when haveUnit is true, otherwise DecRoomListActivity, passing a
 * breadcrumb label and its banCode.
 */
package cn.brireno.qc.ui.work.decorate

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import analysis.DatabaseProvider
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

class DecBuildingListActivity : AppBaseActivity() {

    override fun getLayoutID(): Int {
        return R.layout.activity_building_list
    }

    override fun init() {
        titleBar.setTitle("选择楼栋")
        setBackEnable(titleBar)
        loadBuildingList()
    }


    private fun loadBuildingList() {
        launch {
            try {
                val list = withContext(Dispatchers.IO) {
                    // A missing stage code becomes an empty string, so the query still runs
                    // instead of failing on null; toMutableList gives a list that sortWith can
                    // reorder in place.
                    val buildingList = DatabaseProvider.getInstance(this@DecBuildingListActivity).buildingDao()
                        .queryBuildings(SPHelper.getSP().currentStageCode ?: "").toMutableList()
                    // Zero or one building needs no ordering, so the comparator is only built for
                    // two or more.
                    if (buildingList.size > 1) {
                        buildingList.sortWith(BuildingCodeComparator())
                    }
                    buildingList
                }
                listRv.setLayoutManager(LinearLayoutManager(this@DecBuildingListActivity))
                listRv.adapter = CommonAdapter(this@DecBuildingListActivity, list, R.layout.building_item_layout,
                    object : CommonAdapter.BaseAdapter<BuildingBean>() {
                        override fun convertView(view: View, bean: BuildingBean, position: Int) {
                            val titleTv = view.findViewById<TextView>(R.id.titleTv)
                            titleTv.text = bean.banName

                            // Rows alternate colours: positions 0, 2, 4 get #FBFCFC and positions
                            // 1, 3, 5 get white.
                            if (position % 2 == 0 || position == 0) {
                                titleTv.setBackgroundColor(Color.parseColor("#FBFCFC"))
                            } else {
                                titleTv.setBackgroundColor(Color.parseColor("#FFFFFF"))
                            }
                            // The label passed on is "全部 > " plus this building's name, so the
                            // next screen can show the path taken.
                            view.setOnClickListenerWithTrigger {
                                //数据结构为 楼栋-单元-房间，单元可以不存在
                                val parentName = "全部 > ${bean.banName}"
                                //如果楼栋下面有单元，则加载单元
                                //如果楼栋下面没有单元，则开始加载房间
                                if (bean.haveUnit) {
                                    //此处加载单元
                                    DecUnitListActivity.starter(
                                        this@DecBuildingListActivity,
                                        parentName,
                                        bean.banCode
                                    )
                                } else {
                                    //此处加载房间
                                    DecRoomListActivity.starter(
                                        this@DecBuildingListActivity,
                                        parentName,
                                        bean.banCode
                                    )
                                }
                            }
                        }
                    })
            } catch (e: Exception) {
                // Any failure in the query or the binding is only printed, and the list is left
                // unbound.
                e.printStackTrace()
            }
        }


    }
}
