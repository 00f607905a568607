/*
 * Binds each PatrolBatch row with its name and a line giving the creator and create date, and
 * records the row's progress bar and download icon by batch id so other code can update them.
 */
package cn.brireno.qc.ui.work.patrol.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import cn.brireno.qc.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brireno.librarydb.bean.patrol.PatrolBatch

class PatrolListAdapter : BaseQuickAdapter<PatrolBatch, BaseViewHolder>(R.layout.item_patrol_list) {
    /**
     * 按批次id保存的进度条
     */
    val progressMaps: HashMap<String, ProgressBar> = hashMapOf<String, ProgressBar>()
    /**
     * Keyed by batch id like progressMaps; each entry is the view most recently bound for that id,
     * and this adapter never removes entries.
     */
    val downIconMaps: HashMap<String, View> = hashMapOf<String, View>()

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: PatrolBatch) {
        val downIcon = holder.getView<View>(R.id.ivDownloadPatrol)
        // A null hasNewVersion counts as no new version; INVISIBLE keeps the icon's space so the
        // row layout does not shift.
        downIcon.visibility = if (item.hasNewVersion == true) View.VISIBLE else View.INVISIBLE
        holder.getView<TextView>(R.id.tvNamePatrol).text = item.name
        holder.getView<TextView>(R.id.tvTypePatrol).text = "创建人：${item.createUserName} ${item.createDate}"

        val progressBar = holder.getView<ProgressBar>(R.id.progressBar)
        progressMaps[item.id] = progressBar
        downIconMaps[item.id] = downIcon
    }
}
