/*
 * Binds unit rows in a chooser list, reusing the build-choose item layout.
 */
package cn.brireno.qc.ui.work.alone.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import cn.brireno.qc.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brireno.librarydb.bean.alone.AloneUnitBean

class UnitChooseAdapter() : BaseQuickAdapter<AloneUnitBean, BaseViewHolder>(R.layout.item_build_choose) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: AloneUnitBean) {
        // Shows the unit name with "单元" appended; tvDownBuild from the shared layout is always
        // hidden.
        holder.itemView.findViewById<TextView>(R.id.tv_build_name).text = item.unitName + "单元"
        holder.itemView.findViewById<TextView>(R.id.tvDownBuild).visibility = View.GONE
    }
}
