/*
 * Fetches new tokens as soon as the screen starts and stores the response body in
 * UserUtils.mToken, showing a loading dialog meanwhile. Errors are printed and passed to
 * ResultManager.logoutIfUnauthorized.
 */
package cn.brireno.qc.ui.login

import android.app.Activity
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.utils.UserUtils
import app.binding.ActivityRefreshTokenBinding
import kotlinx.coroutines.launch
import app.data.DataManager
import app.data.ResultManager

class RefreshTokenActivity : BaseActivityV2<ActivityRefreshTokenBinding>() {

    override fun getContentViewBinding(): ActivityRefreshTokenBinding {
        return ActivityRefreshTokenBinding.inflate(layoutInflater)
    }

    override fun init() {
        refresh()
    }

    private fun refresh() {
        launch {
            showLoadingDialog()
            try {
                val apiService = DataManager.getInstance(baseContext)
                val tokenResp = apiService.getTokens()
                UserUtils.mToken = tokenResp.body
            } catch (e: Exception) {
                e.printStackTrace()
                ResultManager.logoutIfUnauthorized(this@RefreshTokenActivity, e)
            } finally {
                dismissLoadingDialog()
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }


}
