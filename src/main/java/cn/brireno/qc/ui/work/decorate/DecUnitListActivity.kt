/*
 * Shows the units of one building code as a list, read from the local database off the main thread
 * and sorted by unit code. starter passes a breadcrumb label and the code as extras, and init
 * reads both, shows the label, and starts loading only when the code is present. Tapping a row
 * opens DecRoomListActivity with the label extended by that unit's name, so the breadcrumb keeps
 * growing one level at a time.
 */
package cn.brireno.qc.ui.work.decorate

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import analysis.DatabaseProvider
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import com.brireno.librarydb.bean.building.UnitBean
import kotlinx.android.synthetic.main.activity_building_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DecUnitListActivity : AppBaseActivity() {
    companion object {

        @JvmStatic
        fun starter(context: Context, label: String, banCode: String) {
            // The extra keys "label" and "banCode" must match the ones init reads back.
            val intent = Intent(context, DecUnitListActivity::class.java)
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

        // With no banCode extra, no query runs and the list stays empty.
        banCode?.let { loadUnitList(it) }
    }


    private fun loadUnitList(banCode: String) {
        launch {
            // Any failure during the query or the sort ends the coroutine, leaving the list blank
            // and showing a short message.
            val data = try {
                // The query and the sort both run on the IO dispatcher, so only the finished list
                // comes back to the main thread.
                withContext(Dispatchers.IO) {
                    val originList = DatabaseProvider
                            .getInstance(this@DecUnitListActivity)
                            .unitDao()
                            .queryUnits(banCode).toMutableList()
                    // An empty or one-element list is already in order, so sorting is skipped.
                    if (originList.size > 1) {
                        // Ascending by unitCode, with units that have a null code placed first.
                        originList.sortWith(UnitCodeComparator())
                    }
                    originList
                }

            } catch (e: Exception) {
                Toast.makeText(this@DecUnitListActivity, "单元加载失败", Toast.LENGTH_SHORT).show()
                return@launch
            }
            // Any exception while building the list is caught and ignored, leaving no adapter and
            // showing no message.
            try {
                listRv.layoutManager = LinearLayoutManager(this@DecUnitListActivity)
                val adapter =
                        CommonAdapter<com.brireno.librarydb.bean.building.UnitBean>(
                                this@DecUnitListActivity, data,
                                R.layout.building_item_layout,
                                object : CommonAdapter.BaseAdapter<com.brireno.librarydb.bean.building.UnitBean>() {
                                    override fun convertView(itemView: View, bean: com.brireno.librarydb.bean.building.UnitBean, position: Int) {
                                        val titleTv = itemView.findViewById<TextView>(R.id.titleTv)
                                        // A unitName of "2" is shown as "2单元".
                                        titleTv.text = bean.unitName + "单元"
                                        // position % 2 != 0 already rules out 0, so rows
                                        // alternate: positions 0 and 2 get FBFCFC, and positions 1
                                        // and 3 get FFFFFF.
                                        if (position % 2 != 0 && position != 0) {
                                            titleTv.setBackgroundColor(
                                                    Color.parseColor("#"
                                                            + "FFFFFF"))
                                        } else {
                                            titleTv.setBackgroundColor(
                                                    Color.parseColor("#"
                                                            + "FBFCFC"))
                                        }
                                        itemView.setOnClickListenerWithTrigger {
                                            val code = bean.unitCode
                                            // A row whose unitCode is null does nothing when
                                            // tapped.
                                            if (code != null) {
                                                val parentLabel = labelTv.text
                                                // A current label "Tower 1" and a unitName "2" give
                                                // "Tower 1 > 2单元" for the next screen.
                                                val label = "$parentLabel > ${bean.unitName}单元"
                                                DecRoomListActivity.starter(
                                                        this@DecUnitListActivity,

                                                        label, unitCode = code)

                                            }


                                        }

                                    }

                                })

                listRv.adapter = adapter

            } catch (e: Exception) {

            }

        }
    }
}
