/*
 * Binds one supplier row: it shows the name, highlights the row that matches the shared selection
 * with green text and a check icon, and alternates the background by position. A tap stores that
 * supplier as the selection and redraws the list through the shared adapter reference. While that
 * reference is null, the tap changes the selection but nothing is redrawn.
 */
package cn.brireno.qc.ui.project

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.beans.user.Supplier
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import kotlin.jvm.internal.Ref

class SupplierAdapter(
    val adapterRef: Ref.ObjectRef<CommonAdapter<Supplier>?>,
    val activity: SupplierListActivity,
    val data: List<Supplier>,
    val selectedRef: Ref.ObjectRef<Supplier?>
) : CommonAdapter.BaseAdapter<Supplier>() {
    override fun convertView(view: View, bean: Supplier, position: Int) {

        val tv = view.findViewById<TextView>(R.id.titleTv)
        val checkIv = view.findViewById<ImageView>(R.id.checkIv)
        tv.text = bean.name.toString()
        // The == comparison uses Supplier's equals, which decides whether a match needs the same
        // instance or only equal fields.
        if (selectedRef.element==bean){
            tv.setTextColor(Color.parseColor("#0D9869"))
            checkIv.visibility = View.VISIBLE
        }else{
            tv.setTextColor(Color.parseColor("#999999"))
            checkIv.visibility = View.GONE
        }

        // Even positions, starting from 0, get the tinted shade and odd ones get white.
        if (position %2 == 0 || position == 0){
            view.setBackgroundColor(Color.parseColor("#FBFCFC"))
        }else {
            view.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
        view.setOnClickListenerWithTrigger  {
            this.selectedRef.element = bean
            // Every row is redrawn so that the previously selected row loses its highlight.
            adapterRef.element?.notifyDataSetChanged()
        }

    }
}
