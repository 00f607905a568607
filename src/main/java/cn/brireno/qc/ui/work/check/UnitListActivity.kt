/*
 * Shows the units for one banCode as a list; tapping a unit opens the next screen. A caller starts
 * it through starter, which puts a label and the banCode into the intent. init reads them back and
 * shows the label, and it loads units only when a banCode is present. Loading queries the database
 * and sorts on the IO dispatcher. The adapter is built after withContext returns. Each tapped row
 * opens RoomListActivity with the label extended by the unit name.
 */
package cn.brireno.qc.ui.work.check

import analysis.DatabaseProvider
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import com.brireno.librarydb.bean.building.UnitBean
import kotlinx.android.synthetic.main.activity_building_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 单元列表
 */
class UnitListActivity : AppBaseActivity() {

    companion object {

        /**
         * The extras are keyed "label" and "banCode", and init reads the same keys, so the two
         * must change together.
         */
        @JvmStatic
        fun starter(context: Context, label: String, banCode: String) {
            val intent = Intent(context, UnitListActivity::class.java)
            intent.putExtra("label", label)
            intent.putExtra("banCode", banCode)
            context.startActivity(intent)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_building_list
    }

    override fun init() {
        titleBar.setTitle("选择单元")
        setBackEnable(titleBar)
        val label = intent.getStringExtra("label")
        val banCode = intent.getStringExtra("banCode")
        labelTv.text = label ?: ""
        // Without a banCode nothing is queried and the list stays empty.
        banCode?.let { loadUnitList(it) }
    }

    private fun loadUnitList(banCode: String) {
        launch {
            try {
                // The query and sort run off the main thread, and the finished list is returned
                // for the view code below.
                val list = withContext(Dispatchers.IO) {
                    val db = DatabaseProvider.getInstance(this@UnitListActivity)
                    val items = db.unitDao().queryUnits(banCode).toMutableList()
                    // Lists with zero or one item are returned as queried; longer ones are ordered
                    // by UnitCodeComparator.
                    items.takeIf { it.size > 1 }?.sortWith(UnitCodeComparator())
                    items
                }
                //画面上显示
                listRv.layoutManager = LinearLayoutManager(this@UnitListActivity)
                val adapter = CommonAdapter(
                    this@UnitListActivity,
                    list,
                    R.layout.building_item_layout,
                    object : CommonAdapter.BaseAdapter<UnitBean>() {
                        override fun convertView(itemView: View, bean: UnitBean, position: Int) {
                            val titleTv = itemView.findViewById<TextView>(R.id.titleTv)
                            titleTv.text = bean.unitName + "单元"
                            // Odd positions such as 1 and 3 get the white background, while
                            // positions 0, 2 and 4 get the off-white one.
                            if (position % 2 != 0 && position != 0) {
                                titleTv.setBackgroundColor(Color.parseColor("#FFFFFF"))
                            } else {
                                titleTv.setBackgroundColor(Color.parseColor("#FBFCFC"))
                            }
                            itemView.setOnClickListenerWithTrigger {
                                // A unit without a unitCode ignores the tap instead of opening the
                                // room list.
                                val unitCode = bean.unitCode ?: return@setOnClickListenerWithTrigger
                                // With the label "A" and the unitName "2", the next screen
                                // receives "A > 2单元".
                                val str = labelTv.text.toString() + " > " + bean.unitName + "单元"
                                RoomListActivity.starter(this@UnitListActivity, str, unitCode = unitCode)
                            }
                        }
                    })
                listRv.adapter = adapter
            } catch (e: Exception) {
                Toast.makeText(this@UnitListActivity, "单元加载失败", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
