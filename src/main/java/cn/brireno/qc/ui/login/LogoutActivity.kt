/*
 * Shows a logout notice with the toolbar hidden; tapping confirm reopens MainActivity with the
 * logout message code in the "msgType" extra, then closes this screen with a fade.
 */
package cn.brireno.qc.ui.login

import android.content.Intent
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.push.MessageType
import cn.brireno.qc.R
import cn.brireno.qc.ui.MainActivity
import app.binding.ActivityLogoutBinding

class LogoutActivity : BaseActivityV2<ActivityLogoutBinding>() {

    override fun init() {
        updateToolbarVisibility(false)
        contentBinding.confirmTv.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("msgType", MessageType.LOGOUT.code)
            startActivity(intent)
            finish()
            // Called after finish() so the alpha fade replaces the default close animation.
            overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out)
        }
    }

    override fun getContentViewBinding(): ActivityLogoutBinding {
        return ActivityLogoutBinding.inflate(layoutInflater)
    }

    // Back navigation is disabled on this screen.
    override fun onBackPressed() {

    }

}
