/*
 * A dialog fragment that cannot be cancelled and shows the privacy terms. Its two links open web
 * pages through a WebProvider resolved by ARouter. The agree and disagree buttons run click
 * handlers supplied by the host. Each handler is stored in a field and bound in onViewCreated, or
 * bound straight to its button when the fragment is already added. Both setters must therefore be
 * called before the view is created, because onViewCreated dereferences both fields with !!.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment

import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.router.provider.WebProvider
import cn.brireno.qc.R

import com.alibaba.android.arouter.launcher.ARouter

class PrivacyPolicyFragment : DialogFragment() {

    private var agreeListener: View.OnClickListener? = null

    private var disagreeListener: View.OnClickListener? = null

    /**
     * Looks up the provider through ARouter on every call and opens the given URL with fixed
     * flags.
     */
    private fun navigateToWeb(url: String) {
        val jumpProvider = ARouter.getInstance().navigation(WebProvider::class.java)
        jumpProvider.jumpToWeb(requireContext(), "", url, false, true, false)
    }

    fun setAgreeListener(listener: View.OnClickListener){
        agreeListener = listener
        // When the fragment is already added, the live button is rebound so a later call replaces
        // the handler.
        if(isAdded) {
            val btn_agree = requireView().findViewById<AppCompatTextView>(R.id.btn_agree)
            btn_agree.setOnClickListenerWithTrigger(listener)
        }
    }

    fun setDisagreeListener(listener: View.OnClickListener){
        disagreeListener = listener
        if(isAdded) {
            val btn_disagree = requireView().findViewById<AppCompatTextView>(R.id.btn_disagree)
            btn_disagree.setOnClickListenerWithTrigger(listener)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Makes the window background transparent so the layout's own shape shows. It is set
        // before the view is inflated.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_privacy_policy, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches do not close the dialog, so it closes only through what
        // the button handlers do.
        isCancelable = false
        val text_privacy_agreement = requireView().findViewById<AppCompatTextView>(R.id.text_privacy_agreement)
        text_privacy_agreement.setOnClickListenerWithTrigger {
            navigateToWeb( "https://h5.app.example/#/userPrivacyAgreement"  )
        }
        val text_user_agreement = requireView().findViewById<AppCompatTextView>(R.id.text_user_agreement)
        text_user_agreement.setOnClickListenerWithTrigger {
            navigateToWeb( "https://h5.app.example/#/userPrivacyAgreement"  )
        }
        val btn_agree = requireView().findViewById<AppCompatTextView>(R.id.btn_agree)
        // Throws NullPointerException if setAgreeListener was not called before the view was
        // created. The same applies to the disagree listener below.
        btn_agree.setOnClickListenerWithTrigger(agreeListener!!)
        val btn_disagree = requireView().findViewById<AppCompatTextView>(R.id.btn_disagree)
        btn_disagree.setOnClickListenerWithTrigger(disagreeListener!!)
    }
}
