/*
 * Shows the units for one banCode as a list and opens the room list for the unit that is tapped.
 * The starter passes a breadcrumb label and the banCode as extras, and init reads them back and
 * shows the label. Loading happens only when a banCode is present: it queries the unit DAO, sorts
 * the units by unit code, and binds each unit to a row. Tapping a row adds the unit to the label
 * and starts LspRoomListActivity with the unit's code.
 */
package cn.brireno.qc.ui.work.landscape

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import android.widget.Toast
import analysis.DatabaseProvider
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

class LspUnitListActivity : AppBaseActivity() {
    companion object {
        @JvmStatic
        fun starter(context: Context, label: String, banCode: String){
            val intent = Intent(context, LspUnitListActivity::class.java)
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
        // Without a banCode nothing is queried, so the list stays empty and no toast appears.
        banCode?.apply { loadUnitList(this) }
    }

    /**
     * 加载单元列表
     */
    private fun loadUnitList(code: String){
        // Any exception from the query or from building the adapter is caught below and shown as a
        // toast instead of ending the screen.
        launch {
            try {
                // The DAO access and the sorting run on the IO dispatcher, and the finished list
                // is returned to the launching context for the view setup.
                val list = withContext(Dispatchers.IO){
                    val dao = DatabaseProvider.getInstance(this@LspUnitListActivity).unitDao()
                    val list = dao.queryUnits(code).toMutableList()
                    // A list of zero or one unit is already in order, so sorting is skipped.
                    if(list.size > 1){
                        list.sortWith(UnitCodeComparator())
                    }
                    list
                }
                val manager = LinearLayoutManager(this@LspUnitListActivity)
                listRv.layoutManager = manager
                val adapter = CommonAdapter(this@LspUnitListActivity, list, R.layout.building_item_layout, object : CommonAdapter.BaseAdapter<UnitBean>(){
                    override fun convertView(view: View, bean: UnitBean, position: Int) {
                        val textView = view.findViewById<TextView>(R.id.titleTv)
                        textView.text = bean.unitName + "单元"
                        // Even positions get the off-white background and odd positions get white,
                        // so rows 0, 2 and 4 are tinted.
                        if (position % 2 == 0 || position == 0) {
                            textView.setBackgroundColor(Color.parseColor("#FBFCFC"))
                        } else {
                            textView.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        }
                        view.setOnClickListenerWithTrigger {
                            val unitCode = bean.unitCode
                            // A unit without a code cannot open its rooms, so the tap is ignored.
                            if(unitCode != null){
                                // This builds the breadcrumb: the label "1栋" with unitName "2"
                                // gives "1栋 > 2单元".
                                val currentLabel = "${labelTv.text} > ${bean.unitName}" + "单元"
                                LspRoomListActivity.starter(this@LspUnitListActivity, currentLabel, unitCode = unitCode)
                            }
                        }
                    }
                })
                listRv.adapter = adapter
            }catch (e: Exception){
                Toast.makeText(this@LspUnitListActivity, "单元加载失败", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
