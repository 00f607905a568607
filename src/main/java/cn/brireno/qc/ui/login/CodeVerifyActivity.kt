/*
 * Screen that takes a verification code and finishes a password login with the user name and
 * password that arrive as intent extras. The login button's handler checks the extras. login
 * checks the code and runs the request in a coroutine. handleLoginResult saves the session fields
 * to SPHelper. On success the activity returns RESULT_OK and closes. On a non-success code or an
 * exception it dismisses the loading dialog and stays open.
 */
package cn.brireno.qc.ui.login

import android.app.Activity
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.net.data.LoginResponseModel
import app.data.DataManager
import app.binding.CodeVerifyBinding
import kotlinx.coroutines.launch

class CodeVerifyActivity : BaseActivityV2<CodeVerifyBinding>() {

    private fun login(userName: String, pwd: String) {
        // Input made only of whitespace trims to empty and stops here with a prompt, before any
        // request is sent.
        val verifyCode = contentBinding.code.text.trim().toString()
        if (verifyCode.isEmpty()) {
            toast("请输入验证码")
            return
        }
        launch {
            try {
                val responseModel =
                    DataManager.getInstance(baseContext).loginWithPassword(userName, pwd, verifyCode)
                if (handleLoginResult(responseModel)) {
                    // Only a success code closes the screen, and the caller receives RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    dismissLoadingDialog()
                }
            } catch (e: Exception) {
                dismissLoadingDialog()
                toast("登录失败")
            }
        }

    }

    // Stores the session data when the server reports success ("0" or "0000").
    private fun handleLoginResult(responseModel: ResponseModel<LoginResponseModel>): Boolean {
        // Any other code, for example "1001", returns false without touching stored data.
        return when (responseModel.code) {
            "0", "0000" -> {
                val loginResponseModel = responseModel.body
                // A success response with a null body still returns true, so the stored session
                // values stay as they were.
                loginResponseModel?.let {
                    SPHelper.getSP().accessToken = it.access_token
                    SPHelper.getSP().refreshToken = it.refresh_token
                    SPHelper.getSP().userId = it.userId
                    SPHelper.getSP().userName = it.userName
                }
                return true
            }
            else -> false
        }
    }

    override fun getContentViewBinding(): CodeVerifyBinding {
        return CodeVerifyBinding.inflate(layoutInflater)
    }

    override fun init() {
        val userName = intent.getStringExtra("userName")
        val pwd = intent.getStringExtra("pwd")
        contentBinding.backButton.setOnClickListenerWithTrigger {
            finish()
        }
        contentBinding.loginButton.setOnClickListenerWithTrigger {
            // Missing or empty extras make the button do nothing, so login never receives null.
            if (userName.isNullOrEmpty() || pwd.isNullOrEmpty()) {
                return@setOnClickListenerWithTrigger
            }
            login(userName, pwd)
        }
    }
}
