/*
 * Decides where the app goes after the splash screen: to the login screen, to the main screen with
 * a refreshed or converted session, or to the main screen with a cached offline session. On the
 * first run, a privacy dialog is shown and nothing else happens until the user accepts it. A
 * deep-link query can carry an SSO token, a user name and task target fields. Each path runs as a
 * coroutine in the activity's scope and ends in readyGoByDelay or readyGoHome. Both of those wait
 * out the rest of a 1500 ms splash window that is measured from startTimeMillis.
 */
package cn.brireno.qc.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import app.binding.ActivityLaunchBinding
import app.buried.BuriedPointManager
import app.buried.QcStepType
import app.dao3.AppDatabaseHolder
import app.data.DataManager
import app.dialog.PrivacyPolicyFragment
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.startActivity
import cn.brireno.librarycommon.extension.startService
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.StatusBarUtils
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.R
import cn.brireno.qc.base.App
import cn.brireno.qc.net.data.LoginResponseModel
import cn.brireno.qc.service.BasicDataService
import cn.brireno.qc.ui.MainActivity
import org.json.JSONObject as JsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LaunchActivity : BaseActivityV2<ActivityLaunchBinding>() {

    /**
     * The three target fields are copied from the launch URI by processLaunchIntent and passed on
     * as MainActivity extras only when they are non-null.
     */
    private var targetCategory: String? = null
    private var targetTaskId: String? = null
    private var targetStageCode: String? = null
    /**
     * This is set in onCreate before super.onCreate, and getRemainingSplashTime reads it with !!.
     */
    private var startTimeMillis: Long? = null

    override fun init() {
        // If a launcher MAIN intent reaches an activity that is not the task root, the activity
        // finishes at once, so an existing task is resumed instead of a second splash being
        // started.
        if (!isTaskRoot) {
            val intent = intent
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                finish()
                return
            }
        }
        L.i("56172")
        updateToolbarVisibility(false)
        if (SPHelper.getSP().agreePrivacyPolicy) {
            processLaunchIntent()
        } else {
            // The dialog is deferred until the image view has its first layout, and the listener
            // removes itself so later layout passes do not show the dialog again.
            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val fragment = PrivacyPolicyFragment()
                    fragment.show(supportFragmentManager, "privacy_dialog")
                    fragment.setDisagreeListener {
                        fragment.dismissAllowingStateLoss()
                        finish()
                    }
                    fragment.setAgreeListener {
                        fragment.dismissAllowingStateLoss()
                        // processLaunchIntent stores the consent and initializes the SDKs
                        processLaunchIntent()
                    }
                    contentBinding.adIv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
            contentBinding.adIv.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }

    /**
     * 获取从启动开始剩余的时间
     */
    private fun getRemainingSplashTime(): Long {
        // Example: 400 ms after onCreate the wait is 1100. After 2000 ms, -500 is clamped to 0. If
        // the clock moved backwards, the result falls above 1500 and is also clamped to 0.
        val splashTime = 1500L
        val spendTime = System.currentTimeMillis() - startTimeMillis!!
        var waitTime = splashTime - spendTime
        if (waitTime !in 0..1500) {
            waitTime = 0
        }
        return waitTime
    }

    private fun processLaunchIntent() {
        // Consent is saved and the three SDK inits run only on the first accepted launch; later
        // launches skip this block.
        if (!SPHelper.getSP().agreePrivacyPolicy) {
            SPHelper.getSP().agreePrivacyPolicy = true
            App.initX5Webkit()
            App.initCrashReport()
            App.initPush()
        }
        val data = intent?.data

        val ssoToken = data?.getQueryParameter("token")
        val ssoUserName = data?.getQueryParameter("userName")
        
        targetCategory = data?.getQueryParameter("category")
        targetTaskId = data?.getQueryParameter("id")
        targetStageCode = data?.getQueryParameter("stageCode")

        // An SSO login needs both query values. When a user is already in memory the activity just
        // finishes. When offline, a stored refresh token selects the cached offline session, and
        // without one the app goes to login.
        if (!ssoToken.isNullOrEmpty() && !ssoUserName.isNullOrEmpty()) {
            if (UserUtils.mUserInfo == null) {
                if (!AppUtils.isNetworkConnected(baseContext)) {
                    if (SPHelper.getSP().refreshToken.isNullOrEmpty()) {
                        readyGoByDelay()
                    } else {
                        launchOfflineMode()
                    }
                } else {
                    val refreshToken = SPHelper.getSP().refreshToken
                    if (refreshToken.isNullOrEmpty()) {
                        convertWithNewToken(ssoToken, ssoUserName)
                    } else {
                        refreshWithNewToken(refreshToken, ssoToken, ssoUserName)
                    }
                }
            } else {
                finish()
            }
        } else {
            resumeSession()
        }
    }

    /**
     * Without SSO data, a stored refresh token is the only way to skip the login screen. Offline,
     * the cached session is tried instead of the network call.
     */
    private fun resumeSession() {
        val refreshToken = SPHelper.getSP().refreshToken
        if (refreshToken.isNullOrEmpty()) {
            readyGoByDelay()
        } else {
            if (!AppUtils.isNetworkConnected(this)) {
                launchOfflineMode()
            } else {
                refreshSession(refreshToken)
            }
        }
    }

    private fun convertWithNewToken(newToken: String, newUserName: String) {
        launch {
            try {
                val clientId = JsonBuilder().run {
                    put("clientId", "xh_professional_android")
                    toString()
                }
                val param = DataManager.createJsonBody(clientId)
                // The SSO token and user name are stored before the convert call, and they stay
                // stored even if the conversion fails.
                SPHelper.getSP().accessToken = newToken //更新token
                SPHelper.getSP().userName = newUserName //更新username

                val result =
                    DataManager.getInstance(baseContext).convertUserToken(param)
                if (!saveLoginResult(result)) {
                    readyGoByDelay()
                    return@launch
                }
                readyGoHome()
            } catch (e: Exception) {
                L.i("Exception:$e")
                readyGoByDelay()
            }
        }
    }

    /**
     * The stored refresh token is tried first. The SSO token is converted only when the refresh
     * response is not a success code. Login is shown only if both steps fail or one throws.
     */
    private fun refreshWithNewToken(
        refreshToken: String,
        newToken: String,
        newUserName: String
    ) {
        launch {
            try {
                val result =
                    DataManager.getInstance(baseContext).refreshLoginToken(refreshToken)
                if (!saveLoginResult(result)) {
                    val clientId = JsonBuilder().run {
                        put("clientId", "xh_professional_android")
                        toString()
                    }
                    val param = DataManager.createJsonBody(clientId)
                    SPHelper.getSP().accessToken = newToken //更新token
                    SPHelper.getSP().userName = newUserName //更新username
                    val result2 =
                        DataManager.getInstance(baseContext).convertUserToken(param)
                    var hasConvertSuccess = true
                    if (!saveLoginResult(result2)) {
                        hasConvertSuccess = false
                    }
                    if (!hasConvertSuccess) {
                        readyGoByDelay()
                        return@launch
                    }
                }
                readyGoHome()
            } catch (e: Exception) {
                readyGoByDelay()
            }
        }
    }

    /**
     * The database read runs on the IO dispatcher. A missing row sends the user to login, and a
     * found row restores the token and user into UserUtils without any network call.
     */
    private fun launchOfflineMode() {
        launch {
            try {
                val offlineMode = withContext(Dispatchers.IO) {
                    val dao = AppDatabaseHolder.getDatabase(baseContext).offlineModeDao()
                    dao.getOfflineMode()
                }
                if (offlineMode == null) {
                    readyGoByDelay()
                    return@launch
                }
                UserUtils.mToken = offlineMode.token
                UserUtils.mUserInfo = offlineMode.user
                readyGoHome()
            } catch (e: Exception) {
                readyGoByDelay()
            }
        }
    }

    /**
     * Any exception, including a network failure, falls back to the login screen rather than
     * leaving the splash screen stuck.
     */
    private fun refreshSession(refreshToken: String) {
        launch {
            try {
                val result =
                    DataManager.getInstance(baseContext).refreshLoginToken(refreshToken)
                if (!saveLoginResult(result)) {
                    readyGoByDelay()
                    return@launch
                }
                readyGoHome()
            } catch (e: Exception) {
                readyGoByDelay()
            }
        }
    }

    /**
     * 保存登录结果，成功时返回 true
     */
    private fun saveLoginResult(result: ResponseModel<LoginResponseModel>): Boolean {
        // Only the code "0000" counts as success. A "0000" code with a null body returns true
        // while storing nothing, and userId and userName fall back to empty strings when they are
        // absent.
        when (result.code) {
            "0000" -> {
                result.body?.run {
                    SPHelper.getSP().accessToken = access_token
                    SPHelper.getSP().refreshToken = refresh_token
                    SPHelper.getSP().userId = result.body?.userId ?: ""
                    SPHelper.getSP().userName = result.body?.userName ?: ""
                }
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * The splash remainder is computed when this coroutine starts, so a call made after the window
     * has passed navigates immediately.
     */
    private fun readyGo() {
        launch {
            val remainingSplashTime = getRemainingSplashTime()
            delay(remainingSplashTime)
            startActivity(LoginActivity::class.java)
            finish()
            overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out)
        }
    }

    /**
     * This launches readyGo as a second coroutine after 500 ms. The total wait is therefore at
     * least 500 ms, plus whatever remains of the splash window at that point.
     */
    private fun readyGoByDelay() {
        launch {
            delay(500)
            readyGo()
        }
    }

    /**
     * BasicDataService is started and the intent is built right away. The buried point is recorded
     * and MainActivity opens only after the remaining splash time.
     */
    private fun readyGoHome() {
        startService(BasicDataService::class.java)
        val intent = Intent(this, MainActivity::class.java)
        if (targetCategory != null) intent.putExtra("targetCategory", targetCategory)
        if (targetTaskId != null) intent.putExtra("targetTaskId", targetTaskId)
        if (targetStageCode != null) intent.putExtra("targetStageCode", targetStageCode)

        launch {
            val remainingSplashTime = getRemainingSplashTime()
            delay(remainingSplashTime)
            BuriedPointManager.insertPoint(QcStepType.LOGIN.code)
            startActivity(intent)
            finish()
            overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status is set before super.onCreate, so it is already in place when the base class
        // sets up the screen.
        AppUtils.setAppStatus(AppUtils.APP_STATUS_NORMAL)
        startTimeMillis = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
    }

    override fun getContentViewBinding(): ActivityLaunchBinding {
        return ActivityLaunchBinding.inflate(layoutInflater)
    }

    override fun setStatusBar() {
        StatusBarUtils.setTransparentForImageView(this, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope drops pending delays, so no navigation or finish runs after the
        // activity is destroyed.
        cancel()
    }

}
