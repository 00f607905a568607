/*
 * Fetches one recruit notice by the guid passed in the intent and fills the detail screen from it.
 * init passes the guid to loadData only when the extra is present. loadData does nothing without a
 * network connection. Otherwise it launches a coroutine that requests the detail from DataManager
 * and writes the body's fields into the text views. It then inflates one row per provider type
 * into the typeLL container, and any failure other than cancellation shows a short toast.
 */
package cn.brireno.qc.ui.notice

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import app.data.DataManager

class RecruitNoticeDetailActivity : AppBaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, recruitGuid: String) {
            context.startActivity(
                Intent(context, RecruitNoticeDetailActivity::class.java).putExtra(
                    "recruitGuid",
                    recruitGuid
                )
            )
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_notice_recruit_detail
    }

    override fun init() {
        val titleBar: TitleBar = findViewById(R.id.titleBar)!!
        configureTitleBar(titleBar, true, true)
        // Without a guid extra nothing is requested, and the screen keeps its layout defaults.
        intent?.getStringExtra("recruitGuid")?.let {
            loadData(it)
        }
    }

    private fun loadData(recruitGuid: String) {
        // With no connection there is no request and no message, so the page stays unfilled.
        if (!AppUtils.isNetworkConnected(this)) {
            return
        }
        launch {
            // The request and every view update share this one try, so a failure in either reaches
            // the single catch below.
            try {
                val response = DataManager.getInstance(this@RecruitNoticeDetailActivity)
                    .getRecruitNoticeDetail(recruitGuid)
                // A null body leaves all views untouched and shows no error.
                response.body?.let {
                    val statusTV: TextView = findViewById(R.id.statusTv)
                    // Only status 1 selects the view and shows the registering label; every other
                    // value, unknown ones included, is shown as expired.
                    statusTV.isSelected = it.status == 1
                    statusTV.text = if (it.status == 1) "注册中" else "已过期"
                    val recruitNameTV: TextView = findViewById(R.id.nameTv)
                    recruitNameTV.text = it.xRecruitmentplanname
                    val companyTv: TextView = findViewById(R.id.companyTv)
                    companyTv.text = "服务公司：${it.openRegRegions}"
                    val beginDateTV: TextView = findViewById(R.id.startDateTv)
                    beginDateTV.text = "开始时间：${it.releaseDate}"
                    val endDateTV: TextView = findViewById(R.id.dateTv)
                    endDateTV.text = "结束时间：${it.registerEndDate}"
                    val areaTV: TextView = findViewById(R.id.areaTv)
                    areaTV.text = "${it.openRegRegions}"
                    val detailTV: TextView = findViewById(R.id.detailTv)
                    detailTV.text = it.xRemark.toString()
                    beginDateTV.visibility = View.VISIBLE
                    // formatter1 reads the server's "date hour:minute" text and formatter writes
                    // it back as year/month/day, dropping the time part.
                    val formatter1 = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    val formatter = SimpleDateFormat("yyyy/MM/dd")

                    it.providerTypes?.forEach { typeBean ->
                        val layout: View = LayoutInflater.from(this@RecruitNoticeDetailActivity)
                            .inflate(R.layout.notice_type_item_layout, null)
                        val typeTV: TextView = layout.findViewById(R.id.typeTv)
                        val regAmountTV: TextView = layout.findViewById(R.id.regAmountTv)
                        val regBeginDateTV: TextView = layout.findViewById(R.id.regBeginDateTv)
                        val regEndDateTV: TextView = layout.findViewById(R.id.regEndDateTv)
                        typeTV.text = typeBean.name
                        regAmountTV.text = typeBean.regAmount.toString()
                        // Any parse failure, including a null date, is caught here, and the row
                        // shows the raw server value instead.
                        regBeginDateTV.text = try {
                            formatter.format(formatter1.parse(typeBean.regBeginDate))
                        } catch (e: java.lang.Exception) {
                            typeBean.regBeginDate
                        }
                        regEndDateTV.text = try {
                            formatter.format(formatter1.parse(typeBean.regEndDate))
                        } catch (e: java.lang.Exception) {
                            typeBean.regEndDate
                        }
                        // Rows are appended without clearing the container first, so a second
                        // loadData call would add a duplicate set.
                        findViewById<LinearLayout>(R.id.typeLL).addView(layout)
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that a cancelled coroutine ends quietly instead of
                // showing the failure toast.
                if (e is CancellationException) throw e
                // Load or display failures show a short message; the page stays as it is
                Toast.makeText(this@RecruitNoticeDetailActivity, "加载失败", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
