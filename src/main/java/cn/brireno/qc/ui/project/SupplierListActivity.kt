/*
 * Lets a supplier-sourced user choose which of their suppliers to act as. init fills the header
 * and the list from the logged-in user's suppliers. It shares a selection reference, seeded with
 * the current supplier, and an adapter reference with SupplierAdapter. Confirm clears the local
 * project table off the main thread, stores the chosen supplier and resets cached project state
 * and the stage code. It then saves the user and supplier pair in preferences, passes the chosen
 * id to DataManager.chooseProvider and closes the screen.
 */
package cn.brireno.qc.ui.project

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.base.BaseActivity
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.beans.user.Supplier
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R
import app.data.DataManager
import app.dao3.AppDatabaseHolder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SupplierListActivity : BaseActivity() {
    override fun getLayoutID(): Int {
        return R.layout.activity_supplier_list
    }


    /**
     * Runs in a coroutine launched from this activity and reads UserUtils.currentSupplier, so it
     * must run after confirm has stored the new selection. Failures are only printed, and the
     * local switch stays in place either way. An empty id is sent when no supplier is set.
     */
    private fun choiceProvider() {
        launch {
            try {
                DataManager.getInstance(this@SupplierListActivity).chooseProvider(
                    UserUtils.currentSupplier
                        ?.id ?: ""
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun init() {
        val titleBar =
            findViewById<TitleBar>(R.id.titleBar)
        setBackEnable(titleBar)
        // Accounts from any other source get no header text, no list and no working confirm
        // button.
        if (UserUtils.mUserInfo?.user?.source=="SUPPLIER"){
            val supplierList = UserUtils.mUserInfo?.userInfo?.suppliers

            // The count falls back to 0 when the user info carries no supplier list.
            findViewById<TextView>(R.id.titleDescTv).text = "你的账号加入了${supplierList?.size ?:0}个组织"
            findViewById<TextView>(R.id.supplierDescTv).text    = UserUtils.currentSupplier?.name?:"--"

            val mSelectSupplier =  Ref.ObjectRef<Supplier?>()
            mSelectSupplier.element = UserUtils.currentSupplier
            // Without a supplier list no adapter is attached, and confirm then keeps the current
            // supplier.
            if (supplierList != null){
                val adapterRef = Ref.ObjectRef<CommonAdapter<Supplier>?>()
                adapterRef.element = null
                val mAdapter =
                    CommonAdapter(
                        this,
                        supplierList,
                        R.layout.check_people_item_layout,
                        SupplierAdapter(
                            adapterRef = adapterRef,
                            activity = this,
                            data = supplierList,
                            selectedRef=mSelectSupplier)
                    )
                // The item click handler refreshes the list through this reference
                adapterRef.element = mAdapter
                findViewById<RecyclerView>(R.id.listRv).apply {
                    layoutManager = LinearLayoutManager(this@SupplierListActivity)
                    adapter = mAdapter

                }
            }
            findViewById<TextView>(R.id.confirmTv).setOnClickListenerWithTrigger {
                launch {
                    // Clear local data, then switch to the selected supplier and reset project state
                    withContext(Dispatchers.IO){
                        // This runs on the IO dispatcher so the delete does not block the UI
                        // thread, and the steps below wait until it finishes.
                        AppDatabaseHolder.getInstance(this@SupplierListActivity).projectDao().deleteAll()
                    }
                    UserUtils.currentSupplier =mSelectSupplier.element
                    ProjectFactory.currentProjectBean = null
                    ProjectFactory.cities = null
                    ProjectFactory.projects = null
                    SPHelper.sp.currentStageCode = ""
                    // For a user name u1 and supplier id 7 this stores "u1,7"; with nothing
                    // selected, string concatenation gives "u1,null".
                    SPHelper.sp.supplier = SPHelper.sp.userName+","+ (mSelectSupplier.element?.id)
                    this@SupplierListActivity.toast("组织切换成功")
                    choiceProvider()
                    // The screen closes without waiting for the coroutine started by
                    // choiceProvider to finish.
                    finish()
                }
            }
        }
    }
}
