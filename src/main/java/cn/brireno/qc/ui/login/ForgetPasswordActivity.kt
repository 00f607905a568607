/*
 * Runs the password-reset screen: the user requests an SMS code for an account, then submits the
 * account, the code and a new password. Focus listeners show field-level length errors, and the
 * submit button repeats its own checks with toasts before any request is sent. Both requests build
 * a JSON body and run in a coroutine through DataManager. The get-code button stays disabled while
 * its request and its 60-second countdown run.
 */
package cn.brireno.qc.ui.login

import android.view.View
import android.widget.EditText
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AESCrypt
import cn.brireno.librarycommon.utils.EmojiExcludeFilter
import com.google.android.material.textfield.TextInputLayout
import app.binding.ActivityForgetPasswordBinding
import app.data.DataManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import com.google.gson.JsonObject as JsonBuilder

class ForgetPasswordActivity : BaseActivityV2<ActivityForgetPasswordBinding>() {

    override fun getContentViewBinding(): ActivityForgetPasswordBinding =
            ActivityForgetPasswordBinding.inflate(layoutInflater)

    override fun init() {
        updateToolbarVisibility(false)
        // 获取验证码
        contentBinding.findGetCode.setOnClickListenerWithTrigger { getCode(contentBinding.findUserEdit.editableText.trim().toString()) }

        // 返回
        contentBinding.back.setOnClickListenerWithTrigger { this.finish() }

        // 过滤emoji表情
        contentBinding.findPasswordEdit.filters = arrayOf(EmojiExcludeFilter())

        // 用户名一栏-手机号码输入
        contentBinding.findUserEdit.onFocusChangeListener = View.OnFocusChangeListener { _, focus ->
            contentBinding.findUserEdit.sethasFocus(focus)
            // Losing focus hides the clear icon and can only set the error. Regaining focus can
            // only clear it, so an error stays visible until the field is focused again with a
            // valid length.
            if (!focus) {
                contentBinding.findUserEdit.setClearIconVisible(false) // 不获取焦点，清除按钮设不可见
                // 检查长度是否合法
                val len = contentBinding.findUserEdit.editableText.length
                // This check accepts 6 to 13 characters inclusive, a wider range than the 11-to-13
                // check done on submit.
                if (6 > len || 13 < len) {
                    contentBinding.findTilPhone.error = "请检查你的账号是否为11位数"
                    contentBinding.findTilPhone.isErrorEnabled = true
                }
            } else {
                contentBinding.findUserEdit.setClearIconVisible(contentBinding.findUserEdit.text.isNotEmpty()) // 根据输入框输入值的长度决定是否显示清除按钮
                // 检查长度是否合法
                val len = contentBinding.findUserEdit.editableText.length
                if (6 <= len && 13 >= len) {
                    contentBinding.findTilPhone.isErrorEnabled = false
                }
            }
        }

        // 验证码输入
        setupInputValidation("请输入正确验证码", contentBinding.findCodeEdit, contentBinding.findCodeTil, 6, 6)

        // 密码输入
        setupInputValidation("请输入6-16位新密码", contentBinding.findPasswordEdit, contentBinding.pswLt, 6, 16)

        // 找回密码点击事件
        contentBinding.findBtn.setOnClickListener {
            val password = contentBinding.findPasswordEdit.editableText.trim().toString()
            val phoneNumber = contentBinding.findUserEdit.editableText.trim().toString()
            val code = contentBinding.findCodeEdit.editableText.trim().toString()

            // The checks run in the order password, account, code. Only the first failure is shown
            // as a toast, and no request is sent.
            if (6 > password.length || 16 < password.length) {
                toast("请输入6-16位密码")
                return@setOnClickListener
            }

            if (11 > phoneNumber.length || 13 < phoneNumber.length) {
                toast("请输入11位到13位账号")
                return@setOnClickListener
            }

            if (6 != code.length) {
                toast("请输入6位验证码")
                return@setOnClickListener
            }

            // 修改密码
            changePassword(phoneNumber, code, password)
        }
    }

    /**
     * 设置EditText失去焦点时的长度校验
     * @param message 长度不合法时inputLayout中展示的错误信息
     * @param editText EditText
     * @param inputLayout inputLayout
     * @param minLength 要求的最小长度
     * @param maxLength 要求的最大长度
     */
    private fun setupInputValidation(message: String, editText: EditText, inputLayout: TextInputLayout,
                                     minLength: Int, maxLength: Int) {
        // This replaces any existing focus listener, so the field gets only the length check,
        // unlike the account field, which also manages its clear icon.
        editText.onFocusChangeListener = FocusLengthValidator(minLength, maxLength, editText, inputLayout, message)
    }

    /**
     * 更改密码
     */
    private fun changePassword(phoneNumber: String, code: String, password: String) {
        val json = JsonBuilder()
        json.addProperty("fieldName", phoneNumber)
        json.addProperty("notify", "SMS")
        json.addProperty("codeNumber", code)
        // Only the password is encrypted with AESCrypt; the account and code go into the JSON as
        // plain strings.
        json.addProperty("newPassword", AESCrypt.encrypt(password))
        val mediaType = "application/json;charset=UTF-8".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, json.toString())
        launch {
            try {
                val result = DataManager.getInstance(this@ForgetPasswordActivity).findPassword(body)
                // Success is judged by a non-null body. Otherwise the server message is shown and
                // the screen stays open, while any thrown exception shows a generic failure toast.
                if (result.body != null) {
                    toast("设置密码成功")
                    this@ForgetPasswordActivity.finish()
                } else {
                    toast(result.message)
                }
            } catch (e: Exception) {
                toast("设置密码失败")
            }
        }
    }

    /**
     * 获取验证码
     */
    private fun getCode(account: String) {
        when {
            account.isEmpty() -> {
                toast("请输入电话号码")
                return
            }
            // Length is measured after trimming, so surrounding spaces don't count. An empty input
            // is already caught by the first branch.
            11 != account.trim().length -> {
                toast("请输入正确电话号码")
                return
            }
        }
        val json = JsonBuilder()
        json.addProperty("fieldName", account.trim())
        json.addProperty("notify", "SMS")
        val mediaType = "application/json;charset=UTF-8".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, json.toString())

        launch {
            try {
                // The button is disabled before the request so repeated taps can't send several
                // code requests at once.
                contentBinding.findGetCode.isEnabled = false
                val result = DataManager.getInstance(this@ForgetPasswordActivity).verifyAccount(body)
                // Any code other than "0000" ends the attempt with the server message, and the
                // finally block then re-enables the button.
                if (result.code != "0000") {
                    toast(result.message)
                    return@launch
                }
                // 倒计时60秒
                result.body?.let {
                    // Each pass waits one second before updating the label. The label reads 60
                    // after the first second and 1 after the sixtieth, and the button is restored
                    // at about 60 seconds.
                    for (i in 0..59) {
                        delay(1000)
                        contentBinding.findGetCode.text = "重新获取(${60 - i})"
                    }
                    contentBinding.findGetCode.isEnabled = true
                    contentBinding.findGetCode.text = "获取验证码"
                }
            } catch (e: Exception) {
                toast("验证码获取失败")
            } finally {
                // This runs on every exit path. After a finished countdown it repeats the enable
                // already done, and if the body is null the button is enabled again right away
                // with its label never changed.
                contentBinding.findGetCode.isEnabled = true
            }
        }
    }
}
