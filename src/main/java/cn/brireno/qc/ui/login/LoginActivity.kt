/*
 * Drives the password sign-in screen: init wires input filters, length watchers, the button enable
 * rule and links, and clears any stored session and cached project data. A click on the login
 * button runs login, which posts the account and encrypted password. The result either opens a
 * role chooser that calls login again with a source, or goes to handleLoginResponse. That method
 * maps the response code to error tips, to a code-verification screen opened with request code
 * 100, or to storing tokens; success on either path ends in enterMainActivity, which starts
 * background caching and replaces this screen with the main one.
 */
package cn.brireno.qc.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.widget.EditText
import app.binding.ActivityLoginBinding
import app.dao3.AppDatabaseHolder
import app.buried.BuriedPointManager
import app.buried.QcStepType
import app.data.DataManager
import analysis.DatabaseProvider
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.startActivity
import cn.brireno.librarycommon.extension.startActivityForResult
import cn.brireno.librarycommon.extension.startService
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.utils.AESCrypt
import cn.brireno.librarycommon.utils.EmojiExcludeFilter
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.net.data.LoginResponseModelV2
import cn.brireno.qc.service.BasicDataService
import cn.brireno.qc.ui.MainActivity
import cn.brireno.qc.ui.dialog.LoginChooseDialog
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import org.json.JSONObject

class LoginActivity : BaseActivityV2<ActivityLoginBinding>() {


    /**
     * Returns true only when the code is "0" or "0000"; every other code updates the tips or
     * navigates and returns false, so the caller opens the main screen just on success. For
     * example, "1002" shows only the password tip and hides the account tip.
     */
    private fun handleLoginResponse(response: ResponseModel<LoginResponseModelV2>): Boolean {
        when (response.code) {
            "0", "0000" -> {
            }

            "1001" -> {
                contentBinding.tvAccountTips.visibility = View.VISIBLE
                contentBinding.tvPasswordTips.visibility = View.INVISIBLE
                return false
            }

            "1002" -> {
                contentBinding.tvAccountTips.visibility = View.INVISIBLE
                contentBinding.tvPasswordTips.visibility = View.VISIBLE
                return false
            }

            "1018" -> { //需要验证码登录
                // The username and the AES-encrypted password are passed on to the verification
                // screen; request code 100 must match the check in onActivityResult.
                val bundle = Bundle()
                bundle.putString("userName", contentBinding.etAccount.text.toString())
                bundle.putString("pwd", AESCrypt.encrypt(contentBinding.etPassword.text.toString()))
                this.startActivityForResult(CodeVerifyActivity::class.java, bundle, 100)
                return false
            }

            else -> {
                toast(response.message.toString())
                contentBinding.tvAccountTips.visibility = View.INVISIBLE
                contentBinding.tvPasswordTips.visibility = View.INVISIBLE
                return false
            }
        }

        // Tokens and user identity are stored only when the body is non-null; the tips are hidden
        // either way.
        response.body?.run {
            //登录
            SPHelper.getSP().accessToken = access_token
            SPHelper.getSP().refreshToken = refresh_token
            SPHelper.getSP().userId = userId
            SPHelper.getSP().userName = userName
        }
        contentBinding.tvAccountTips.visibility = View.INVISIBLE
        contentBinding.tvPasswordTips.visibility = View.INVISIBLE
        return true
    }

    /**
     * Common exit for both success paths, direct login and the verification result; finish removes
     * this screen so Back does not return to it.
     */
    private fun enterMainActivity() {
        //后台缓存基础数据
        this.startService(BasicDataService::class.java)
        SPHelper.getSP().login = true
        // The login event is recorded in a coroutine, so the switch to the main screen does not
        // wait for it.
        launch{BuriedPointManager.insertPoint(QcStepType.LOGIN.code)}
        //打开主页面
        startActivity(MainActivity::class.java)
        finish()
    }

    /**
     * source is null for a button click and "PS" or "SUPPLIER" when called back from the chooser;
     * it is added to the request only when non-empty. An empty password or an unchecked agreement
     * box returns before any request is made.
     */
    private fun login(source: String? = null) {
        val password = contentBinding.etPassword.text.toString()
        if (TextUtils.isEmpty(password)) {
            return
        }
        if (!contentBinding.protocolCb.isChecked) {
            toast("请阅读并同意用户隐私协议")
            return
        }

        launch {
            try {
                showLoadingDialog(this)
                val encryptPassword = AESCrypt.encrypt(password)
                val jsonObject = JSONObject().apply {
                    put("username", contentBinding.etAccount.text.toString())
                    put("password", encryptPassword)
                    put("grant_type", "password")
                    if (!source.isNullOrEmpty()) put("source", source)
                    put("authorization", "Basic " + Base64.encodeToString("CLIENT_ID:CLIENT_SECRET".toByteArray(), Base64.NO_WRAP))
                }
                val request: RequestBody = DataManager.createJsonBody(jsonObject.toString())
                val result = DataManager.getInstance(baseContext).loginWithAppToken(request)
                // Code 1029 is checked before handleLoginResponse, whose else branch would
                // otherwise show it as a toast; the chooser retries the login with a source.
                if (result.code == "1029") {
                    showLoginChooser()
                } else {
                    val ok = handleLoginResponse(result)
                    if (ok) {
                        enterMainActivity()
                    }
                }
            } catch (e: Exception) {
                // Any failure in encryption, body building or the network call shows a generic
                // failure toast and is reported to the crash reporter; the finally block closes
                // the loading dialog on every path.
                e.printStackTrace()
                dismissLoadingDialog()
                toast("登录失败")
                CrashReport.postCatchedException(e)
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * 清除所有数据
     */
    private fun clearAllData() {
        // Runs from init, so each time this screen is created the previous tokens, user, supplier
        // and filter data are dropped before a new sign-in.
        UserUtils.reset()
        // 清除用户信息
        SPHelper.getSP().accessToken = null
        SPHelper.getSP().refreshToken = null
        SPHelper.getSP().userId = null
        SPHelper.getSP().userName = null
        SPHelper.getSP().supplier = null
        SPHelper.getSP().processFilterData = null
        ProjectFactory.reset()
        launch {
            try {
                // 清除数据库
                withContext(Dispatchers.IO) {
                    // Both table deletes run on the IO dispatcher; any exception is swallowed, so
                    // a failed cleanup never reaches the login screen.
                    AppDatabaseHolder.getDatabase(baseContext).providerProjectDao().deleteAll()
                    DatabaseProvider.getDatabase(baseContext).checkProblemApi().deleteAll()
                }
            } catch (ignored: Exception) {
            }
        }
    }

    private fun showLoginChooser() {
        val loginChooseDialog = LoginChooseDialog(this)
        loginChooseDialog.setOnLoginTypeSelectedListener(object : LoginChooseDialog.OnLoginTypeSelectedListener {
            override fun onLoginTypeSelected(position: Int) {
                // Position 0 maps to "PS", and any other position maps to "SUPPLIER".
                login(if (position == 0) "PS" else "SUPPLIER")
            }
        })
        loginChooseDialog.show()
    }

    override fun init() {
        updateToolbarVisibility(false)
        clearAllData()
        contentBinding.etAccount.filters = arrayOf(EmojiExcludeFilter())
        contentBinding.etPassword.filters = arrayOf(EmojiExcludeFilter())
        // Each watcher first lets the base class undo over-long input, then enables the button
        // only when both fields are non-empty.
        contentBinding.etAccount.addTextChangedListener(object : LengthLimitTextWatcher(contentBinding.etAccount, 200) {

            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                contentBinding.btnLogin.isEnabled = !TextUtils.isEmpty(contentBinding.etAccount.text) and !TextUtils.isEmpty(contentBinding.etPassword.text)
            }
        })
        contentBinding.etPassword.addTextChangedListener(object : LengthLimitTextWatcher(contentBinding.etPassword, 200) {

            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                contentBinding.btnLogin.isEnabled = !TextUtils.isEmpty(contentBinding.etAccount.text) and !TextUtils.isEmpty(contentBinding.etPassword.text)
            }
        })
        contentBinding.btnLogin.setOnClickListenerWithTrigger {
            login()
        }
        contentBinding.tvForgetPassword.setOnClickListenerWithTrigger {
            val intent = Intent(this, ForgetPasswordActivity::class.java)
            startActivity(intent)
        }
        contentBinding.tvPhoneLogin.setOnClickListenerWithTrigger {
            val intent = Intent(this, CodeLoginActivity::class.java)
            startActivity(intent)
        }
        // Puts the cursor after any text already in the account field.
        contentBinding.etAccount.setSelection(contentBinding.etAccount.text.length)

        contentBinding.userAgreementTv.setOnClickListenerWithTrigger {
            openWebPage("https://h5.company.example/#/userPrivacyAgreement")
        }
        contentBinding.protocolTv.setOnClickListenerWithTrigger {
            openWebPage("https://h5.company.example/#/userPrivacyAgreement")
        }
    }

    private fun openWebPage(url: String) {
        webProvider.jumpToWeb(this, "", url, false, true, false)
    }


    /**
     * 监听输入框长度
     */
    private open class LengthLimitTextWatcher(private val editText: EditText, private val maxLength: Int) : TextWatcher {
        /**
         * Together with reachedText, this holds the cursor and text from just before each edit, so
         * afterTextChanged can roll back to them.
         */
        private var selectionStart: Int? = 0
        private val reachedText = StringBuilder()

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            this.selectionStart = editText.selectionStart;
            reachedText.clear()
            reachedText.append(s)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // An edit that pushes the length past maxLength is undone as a whole, not trimmed.
            // With maxLength 200, pasting 5 characters at cursor 10 into 200 characters gives 205,
            // so the 200-character text is restored and the cursor goes back to 10. The restoring
            // setText fires this watcher again, but with the pre-edit text, which stays within the
            // limit.
            if (s.toString().length > maxLength) {
                selectionStart?.let {
                    editText.setText(reachedText.toString())
                    editText.setSelection(it)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 belongs to the verification screen opened for code 1018; only an OK
        // result from it leads on to the main screen.
        if (Activity.RESULT_OK == resultCode && requestCode == 100) {
            enterMainActivity()
        }
    }

    override fun getContentViewBinding(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }
}
