/*
 * Shows a non-cancelable list of the logged-in user's suppliers when the user's source is
 * "SUPPLIER", with the current supplier preselected. A row click updates one shared selection, and
 * the adapter redraws every row so only one shows the check. Confirm stores the selection in
 * UserUtils and in preferences, then dismisses; with nothing selected it only shows a toast. The
 * list and the confirm button are wired up only on that supplier path.
 */
package cn.brireno.qc.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.beans.user.Supplier
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.R
import kotlin.jvm.internal.Ref

class SupplierDialog (context: Context) : BaseDialog(context) {

    /**
     * Takes the selection and the adapter through Refs. The adapter is constructed with this
     * binder as an argument, so the binder can reach the adapter only after the Ref is filled.
     */
    private class SupplierAdapter(
        private val selected: Ref.ObjectRef<Supplier?>,
        private val adapterRef: Ref.ObjectRef<CommonAdapter<Supplier>?>
    ): CommonAdapter.BaseAdapter<Supplier>() {

        @SuppressLint("SetTextI18n")
        override fun convertView(convertView: View, bean: Supplier, position: Int) {
            val titleTv = convertView.findViewById<TextView>(R.id.titleTv)
            val checkIv = convertView.findViewById<ImageView>(R.id.checkIv)
            titleTv.text = bean.name.toString()
            // The row whose supplier matches the shared selection gets green text and a visible
            // check; every other row is grey with the check removed.
            if (selected.element == bean) {
                titleTv.setTextColor(Color.parseColor("#0D9869"))
                checkIv.visibility = View.VISIBLE
            } else {
                titleTv.setTextColor(Color.parseColor("#999999"))
                checkIv.visibility = View.GONE
            }
            
            // Stripes the rows: even positions get the lighter tint and odd positions get white.
            if (position % 2 == 0 || position == 0){
                convertView.setBackgroundColor(Color.parseColor("#FBFCFC"))
            }else{
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
            // Rebinding all rows clears the check from the previously selected row.
            convertView.setOnClickListenerWithTrigger {
                selected.element = bean
                adapterRef.element?.notifyDataSetChanged()
            }
        }

    }


    init {
        setCancelable(false)
        setContentView(R.layout.dialog_supplier_layout)
        UserUtils.mUserInfo?.apply {
            if (user?.source == "SUPPLIER"){
                userInfo?.suppliers?.let {
                    val selected = Ref.ObjectRef<Supplier?>()
                    selected.element = UserUtils.getCurrentSupplier()
                    findViewById<RecyclerView>(R.id.listRv).layoutManager = LinearLayoutManager(context)
                    // more than five entries: limit the list to the height of six items
                    if (it.size > 5){
                        val itemView = LayoutInflater.from(context).inflate(R.layout.check_people_item_layout,null)
                        // Measuring with zero specs (UNSPECIFIED) gives the item's natural height.
                        // An item 120 px tall yields 720 px; a zero result falls back to 900.
                        itemView.measure(0,0) ;
                        val height = 6*itemView.measuredHeight
                        findViewById<RecyclerView>(R.id.listRv).layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,if(height <= 0)900 else height)
                    }
                    val adapterRef = Ref.ObjectRef<CommonAdapter<Supplier>?>()
                    // The Ref is filled only after the adapter exists; row clicks before that are
                    // not possible because the list has no adapter yet.
                    adapterRef.element = null
                    adapterRef.element = CommonAdapter(context,it, R.layout.check_people_item_layout, SupplierAdapter(selected, adapterRef))
                    findViewById<RecyclerView>(R.id.listRv).adapter = adapterRef.element
                    findViewById<TextView>(R.id.confirmTv).setOnClickListenerWithTrigger {
                        selected.element?.apply {
                            UserUtils.setCurrentSupplier(this)
                            // Stored as "userName,id", joining the user name and the supplier id
                            // with a comma.
                            SPHelper.getSP().supplier = "${SPHelper.getSP().userName},${selected.element?.id}"
                            showToast(context, "组织切换成功")
                            dismiss()
                        } ?: run {
                            showToast(context, "请选择所在组织")
                        }
                    }
                }
            }
        }
    }
}
