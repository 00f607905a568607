/*
 * Privacy policy dialog that neither back nor an outside touch can close. The two link listeners
 * may be given before or after the dialog is created. Each is stored, and contentSet shows whether
 * the layout exists yet, so a setter either binds the view at once or leaves the binding to
 * onCreate. The privacy link and terms views always open the same agreement page in X5WebActivity.
 */
package cn.brireno.qc.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import com.brireno.moduleweb.ui.X5WebActivity
import kotlinx.android.synthetic.main.dialog_privacy_policy.*

/**
 * 隐私政策
 */
class PrivacyPolicyDialog(private val context: Context) : BaseDialog(context) {

    private var policyLinkListener: View.OnClickListener? = null
    private var agreementLinkListener: View.OnClickListener? = null
    // Becomes true only after setContentView, since before that the link views cannot be looked
    // up.
    private var contentSet = false

    fun setPolicyLinkListener(listener: View.OnClickListener) {
        policyLinkListener = listener
        // Calling the setter again after creation replaces the view's handler with the new
        // listener.
        if (contentSet) tvPolicyLink.setOnClickListenerWithTrigger(listener)
    }

    fun setAgreementLinkListener(listener: View.OnClickListener) {
        agreementLinkListener = listener
        if (contentSet) tvAgreementLink.setOnClickListenerWithTrigger(listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_privacy_policy)
        // Set before the stored listeners are bound, so any later setter call binds directly.
        contentSet = true
        policyLinkListener?.let { tvPolicyLink.setOnClickListenerWithTrigger(it) }
        agreementLinkListener?.let { tvAgreementLink.setOnClickListenerWithTrigger(it) }
        // Both privacy views open the same page with the privacy flag set.
        tvPrivacyLink.setOnClickListenerWithTrigger {
            X5WebActivity.starter(
                getContext(),
                "",
                "https://h5.portal.example/#/userPrivacyAgreement",
                isPrivacy = true
            )
        }
        tvPrivacyTerms.setOnClickListenerWithTrigger {
            X5WebActivity.starter(
                getContext(),
                "",
                "https://h5.portal.example/#/userPrivacyAgreement",
                isPrivacy = true
            )
        }
    }
}
