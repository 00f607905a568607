/*
 * Shows one tender notice, fetched by the identifier passed in the launching intent. start stores
 * the identifier under the tenderingGuid extra, and init reads it back. loadData then requests the
 * detail and fills the views once the response body arrives. Without network, without the extra,
 * or with a null body, the views keep their layout contents.
 */
package cn.brireno.qc.ui.notice

import android.content.Context
import android.content.Intent
import android.text.Html
import android.widget.Toast
import app.data.DataManager
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import kotlinx.android.synthetic.main.activity_notice_tender_detail.*
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class TenderNoticeDetailActivity : AppBaseActivity() {

    override fun getLayoutID(): Int {
        return R.layout.activity_notice_tender_detail
    }

    private fun loadData(tenderingGuid: String) {
        if (!AppUtils.isNetworkConnected(this)) {
            return
        }
        launch {
            try {
                val responseData =
                    DataManager.getInstance(this@TenderNoticeDetailActivity)
                        .getTenderNoticeDetail(tenderingGuid)
                val bean = responseData.body
                if (bean != null) {

                    with(statusTv) {
                        // A status of 1 marks the label selected and picks the first text. Any
                        // other value picks the second text.
                        isSelected = bean.status == 1
                        text = if (bean.status == 1) "报名中" else "已截止"
                    }

                    nameTv.text = bean.bidnoticetitle
                    companyTv.text = "项目公司：${bean.theirCompany}"

                    dateTv.text = "结束时间：${bean.signupendtime}"
                    // Parses the HTML content and keeps only its plain text, so formatting and
                    // links are dropped.
                    detailTv.text = Html.fromHtml(bean.bidnoticecontent).toString()

                    // Joins the non-empty contact fields, each followed by a space. Manager A, an
                    // empty mobile and phone 123 give "A 123 ", and all-empty fields give a blank
                    // line.
                    val sb = StringBuilder()
                    if (bean.manager.isNotEmpty()) {
                        sb.append("${bean.manager} ")
                    }
                    if (bean.mobile.isNotEmpty()) {
                        sb.append("${bean.mobile} ")
                    }
                    if (bean.phone.isNotEmpty()) {
                        sb.append("${bean.phone} ")
                    }
                    contactTv.text = sb

                }
            } catch (e: Exception) {
                // load failures are reported with a short message; leaving the screen is not one
                if (e !is CancellationException) Toast.makeText(this@TenderNoticeDetailActivity, "加载失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, tenderingGuid: String) {
            val intent = Intent(context, TenderNoticeDetailActivity::class.java).putExtra(
                "tenderingGuid",
                tenderingGuid
            )
            context.startActivity(intent)
        }
    }

    override fun init() {
        configureTitleBar(titleBar, true, true)
        // If the extra is missing, no request is made.
        intent?.getStringExtra("tenderingGuid")?.let { tenderingGuid ->
            loadData(tenderingGuid)
        }
    }
}
