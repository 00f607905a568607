/*
 * Drives a login screen that signs in with a phone number and an SMS code. The get-code button
 * checks the number and calls getCode, which requests a code and then counts down 60 seconds on
 * the button. If the reply code is "1029", getCode opens a dialog instead; the choice made there
 * is stored in source, and the code is requested again with it. The login button checks the
 * number, the code and the agreement checkbox, then posts a JSON body to loginWithSmsCode.
 * handleLoginResponse stores the returned tokens and user data, and on success enterMainActivity
 * starts the background service and the main screen.
 */
package cn.brireno.qc.ui.login

import android.util.Base64
import android.view.View
import app.binding.CodeLoginBinding
import app.buried.BuriedPointManager
import app.buried.QcStepType
import app.data.DataManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.startActivity
import cn.brireno.librarycommon.extension.startService
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.net.data.LoginResponseModelV2
import cn.brireno.qc.service.BasicDataService
import cn.brireno.qc.ui.MainActivity
import cn.brireno.qc.ui.dialog.LoginChooseDialog
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class CodeLoginActivity : BaseActivityV2<CodeLoginBinding>() {
    /**
     * Stays empty until the login-type dialog sets it, and login adds it to the request body only
     * when it is non-empty, so a plain login sends no source field.
     */
    private var source = ""
    override fun init() {
        updateToolbarVisibility(false)
        contentBinding.findGetCode.setOnClickListenerWithTrigger {
            val username = contentBinding.findUserEdit.editableText.toString().trim()
            // Only a lower bound is checked here, so a 12-character entry still reaches getCode,
            // while login later demands exactly 11 characters.
            if (username.length < 11) {
                contentBinding.findTilPhone.error = "请检查你的账号是否为11位数"
            } else {
                // A null source makes getCode use the plain sendSmsCode call rather than the
                // source-specific one.
                getCode(username, null)
            }
        }
        contentBinding.findBtn.setOnClickListenerWithTrigger {
            login()
        }

        contentBinding.backIv.setOnClickListenerWithTrigger {
            finish()
        }
        contentBinding.findUserEdit.onFocusChangeListener = View.OnFocusChangeListener { view, b ->

            contentBinding.findUserEdit.sethasFocus(b)
            // On blur, a length outside 6 to 13 shows the error; on focus, a length inside that
            // range hides it. An error from a short entry therefore stays visible until the field
            // is refocused with a valid length.
            if (!b) {
                contentBinding.findUserEdit.setClearIconVisible(false)
                //失去焦点验证用户名
                val length = contentBinding.findUserEdit.editableText.length
                if (6 > length || 13 < length) {
                    contentBinding.findTilPhone.error = "请检查你的账号是否为11位数"
                    contentBinding.findTilPhone.isErrorEnabled = true
                }
            } else {
                // The clear icon shows only while the field is focused and holds text.
                contentBinding.findUserEdit.setClearIconVisible(contentBinding.findUserEdit.text.length > 0)
                //若用户名正确，去错误提示，否则继续显示
                val length = contentBinding.findUserEdit.editableText.length
                if (6 <= length && 13 >= length) {
                    contentBinding.findTilPhone.isErrorEnabled = false
                }
            }
        }

        contentBinding.userAgreementTv.setOnClickListenerWithTrigger {
            openWebPage("https://agreement.example/#/userPrivacyAgreement")
        }
        contentBinding.logoTv.setOnClickListenerWithTrigger {
            openWebPage("https://agreement.example/#/userPrivacyAgreement")
        }
    }


    /**
     * 公共登录结果检测
     */
    private fun handleLoginResponse(model: ResponseModel<LoginResponseModelV2>): Boolean {
        // Both "0" and "0000" count as success. A success with a null body still returns true,
        // leaving the stored tokens and user data as they were.
        when (model.code) {
            "0", "0000" -> {
                model.body?.let {
                    SPHelper.sp.accessToken = it.access_token
                    SPHelper.sp.refreshToken = it.refresh_token
                    SPHelper.sp.setUserId(it.userId)
                    SPHelper.sp.setUserName(it.userName)
                }
                return true
            }
            else -> {
                toast("登录失败 ${model.message}")
                return false
            }
        }
    }

    /**
     * 公共登录成功后的处理
     */
    private fun enterMainActivity() {
        // The service is started and the login flag set before navigating, and finish removes this
        // screen so that going back from the main screen does not return here.
        startService(BasicDataService::class.java)
        SPHelper.sp.setLogin(true)
        launch {
            // This coroutine is launched without waiting for it, so navigation does not wait for
            // the point to be recorded.
            BuriedPointManager.insertPoint(QcStepType.LOGIN.code)
        }
        startActivity(MainActivity::class.java)
        finish()
    }

    private fun getCode(username: String, source: String?) {

        launch {

            try {
                // The button stays disabled through the request and the countdown. The finally
                // block re-enables it on every exit, including the early returns for "1029" and
                // for error codes.
                contentBinding.findGetCode.isEnabled = false
                val codeResponse = if (source.isNullOrEmpty()) {
                    DataManager.getInstance(this@CodeLoginActivity).sendSmsCode(username)
                } else {
                    DataManager.getInstance(this@CodeLoginActivity).sendSmsCodeWithSource(username, source)
                }

                when (codeResponse.code) {
                    "0000" -> {}
                    "1029" -> {
                        // The dialog's callback calls getCode again with the chosen source, while
                        // this run returns and its finally block re-enables the button.
                        showLoginChooseDialog()
                        return@launch
                    }
                    else -> {
                        toast(codeResponse.message)
                        return@launch
                    }
                }



                // Each index waits one second before updating the label, so it reads (60) after
                // the first second and (1) after the sixtieth, then resets to the default text.
                for (index in 0 until 60) {
                    delay(1000)
                    contentBinding.findGetCode.text = "重新获取(${(60 - index)})"
                }
                contentBinding.findGetCode.text = "获取验证码"
            } catch (e: CancellationException) {
                // Rethrown so that cancellation ends the coroutine instead of being reported and
                // toasted as a failed request.
                throw e
            } catch (e: Exception) {
                // failures are reported to the user; the button is re-enabled below
                CrashReport.postCatchedException(e)
                toast("获取验证码失败")
            } finally {
                contentBinding.findGetCode.isEnabled = true
            }
        }
    }


    private fun login() {
        val username = contentBinding.findUserEdit.text.toString().trim()
        val code = contentBinding.findCodeEdit.text.toString().trim()

        // The trimmed phone number must be exactly 11 characters and the code exactly 6.
        if (username.length != 11) {
            toast("请输入正确手机号")
            return
        }
        if (code.length != 6) {
            toast("请输入正确验证码")
            return
        }

        if (!contentBinding.protocolCb.isChecked) {
            toast("请阅读并同意用户隐私协议")
            return
        }

        launch {
            try {
                // The loading dialog is shown before the body is built and dismissed in finally,
                // whether the request succeeds or fails.
                showLoadingDialog(this)
                // 构建请求体
                val formBody = JSONObject().apply {
                    put("mobile", username)
                    put("code", code)
                    if (source.isNotEmpty()) put("source", source)
                    put("grant_type", "mobile")
                    put(
                        "authorization",
                        "Basic " + Base64.encodeToString(
                            "CLIENT_ID:CLIENT_SECRET".toByteArray(),
                            Base64.NO_WRAP
                        )
                    )
                }

                // 执行统一请求
                val response = DataManager.getInstance(this@CodeLoginActivity).loginWithSmsCode(
                    DataManager.createJsonBody(formBody.toString())
                )

                // 处理响应
                if (handleLoginResponse(response)) {
                    enterMainActivity()
                } else {
                    toast(response.message.toString())
                }
            } catch (e: Exception) {
                // Failures while building the body or sending the request are reported to the
                // crash service and shown as a generic login failure.
                CrashReport.postCatchedException(e)
                toast("登录失败")
            }
            finally {
                dismissLoadingDialog()
            }



        }


    }

    private fun showLoginChooseDialog() {
        val dialog = LoginChooseDialog(this)
        dialog.setOnLoginTypeSelectedListener(object : LoginChooseDialog.OnLoginTypeSelectedListener {
            override fun onLoginTypeSelected(type: Int) {
                val username = contentBinding.findUserEdit.editableText.toString().trim()
                // Type 0 maps to "PS" and any other value to "SUPPLIER". The value is kept in the
                // field so that a later login also sends it.
                source = if (type == 0) {
                    "PS"
                } else {
                    "SUPPLIER"
                }
                // The current text of the phone field is read again here, so an edit made after
                // the first request is the number that gets sent.
                getCode(username, source)
            }
        })
        dialog.show()
    }

    private fun openWebPage(content: String) {
        webProvider.jumpToWeb(this, "", content, false, true, false)
    }

    override fun getContentViewBinding() = CodeLoginBinding.inflate(layoutInflater)

}
