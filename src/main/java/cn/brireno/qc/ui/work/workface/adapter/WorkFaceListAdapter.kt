/*
 * Binds WorkFaceDetailBean records to item_work_face rows. Each row has an optional time header
 * and a progress line whose icon depends on whether progress has reached 100. It also shows the
 * remark, the check time and the checking user.
 */
package cn.brireno.qc.ui.work.workface.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.support.AppUtils2
import cn.brireno.qc.R
import cn.brireno.qc.net.data.WorkFaceDetailBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class WorkFaceListAdapter : BaseQuickAdapter<WorkFaceDetailBean, BaseViewHolder>(R.layout.item_work_face) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: WorkFaceDetailBean) {

        // The header is hidden as well as shown, so a recycled row never keeps a previous item's
        // time.
        if (item.isTimeShow) {
            holder.itemView.findViewById<TextView>(R.id.tvShowTimeWorkFace).apply {
                visibility = View.VISIBLE
                text = item.timeShow
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvShowTimeWorkFace).visibility = View.GONE
        }

        // At 100 or more the problem_item_img icon is used, so 100 and 120 share it while 99.5
        // gets problem_item_img1.
        if (item.progress >= 100) {
            val drawableLeft = ContextCompat.getDrawable(context, R.mipmap.problem_item_img)
            holder.itemView.findViewById<TextView>(R.id.tvScheduleWorkFace).setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
        } else {
            val drawableLeft = ContextCompat.getDrawable(context, R.mipmap.problem_item_img1)
            holder.itemView.findViewById<TextView>(R.id.tvScheduleWorkFace).setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
        }
        holder.itemView.findViewById<TextView>(R.id.tvScheduleWorkFace).text = "工作面移交进度达${AppUtils2.instance.formatPrice(item.progress)}%"
        holder.itemView.findViewById<TextView>(R.id.tvDescribeWorkFace).text = item.remark
        // Only the time of day is shown, formatted by AppUtils2 with the pattern HH:mm:ss.
        holder.itemView.findViewById<TextView>(R.id.tvCheckTimeWorkFace).text = "查验时间：${ AppUtils2.instance.formatTime(item.checkTime, "HH:mm:ss") }"
        holder.itemView.findViewById<TextView>(R.id.tvPersonWorkFace).text = "人员：${item.checkUser}"
    }
}
