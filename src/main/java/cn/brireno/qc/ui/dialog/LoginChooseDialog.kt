/*
 * A dialog for picking one of two login types, 0 or 1, by tapping either an avatar image or its
 * text label. Every tap goes through updateSelection, which stores the type and updates both the
 * selected states and the images. Confirm passes the stored type to the registered listener and
 * then dismisses. Cancel dismisses without notifying anyone.
 */
package cn.brireno.qc.ui.dialog

import android.content.Context
import android.os.Bundle
import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import kotlinx.android.synthetic.main.dialog_login_choose_layout.*

/**
 * 登录选着对话框
 */
class LoginChooseDialog(context: Context) : BaseDialog(context) {

    //selected 0 管理员 1 供应商
    private var loginType = 0

    // Stays null until setOnLoginTypeSelectedListener is called; while null, confirm only
    // dismisses the dialog.
    private var listener: OnLoginTypeSelectedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_login_choose_layout)
        // Starts each creation on type 0, so the views match loginType's initial value.
        updateSelection(0)
        ivAvatarManager.setOnClickListenerWithTrigger {
            updateSelection(0)
        }
        ivAvatarSupplier.setOnClickListenerWithTrigger {
            updateSelection(1)
        }
        managerTv.setOnClickListenerWithTrigger {
            updateSelection(0)
        }
        supplierTv.setOnClickListenerWithTrigger {
            updateSelection(1)
        }

        tvCancel.setOnClickListenerWithTrigger {
            dismiss()
        }
        tvShow.setOnClickListenerWithTrigger {
            listener?.onLoginTypeSelected(loginType)
            dismiss()
        }
    }

    // Any value other than 0 is treated as 1, so loginType holds only 0 or 1; for example,
    // updateSelection(5) stores 1.
    private fun updateSelection(type: Int) {
        if (type == 0) {
            loginType = 0
            managerTv.isSelected = true
            supplierTv.isSelected = false
            ivAvatarManager.setImageResource(R.mipmap.ic_avatar_manager_checked)
            ivAvatarSupplier.setImageResource(R.mipmap.ic_avatar_supplier_unchecked)
        } else {
            loginType = 1
            managerTv.isSelected = false
            supplierTv.isSelected = true
            ivAvatarManager.setImageResource(R.mipmap.ic_avatar_manager_unchecked)
            ivAvatarSupplier.setImageResource(R.mipmap.ic_avatar_supplier_checked)
        }
    }

    // Replaces any earlier listener, because only one is kept.
    fun setOnLoginTypeSelectedListener(onChooseClickListener: OnLoginTypeSelectedListener) {
        listener = onChooseClickListener
    }

    interface OnLoginTypeSelectedListener {
        /**
         * 0 管理员  1 供应商
         */
        fun onLoginTypeSelected(type: Int)
    }
}
