/*
 * Runs the start and login screens with Robolectric against ServerSession's stub server. It covers
 * LaunchActivity's consent dialog and session resume, deep-link sign-in, password, SMS-code and
 * identity-choice login, password reset, token refresh and logout, and the environment switch.
 * System.out is swapped for a buffer before the server starts, so smsCode can read back the SMS
 * codes the server prints. Each test starts signed out with no consent given, types and clicks
 * through a screen, then uses settle or started to wait for the result. It checks the stored
 * tokens or the server's store.
 */
package cn.brireno.qc.ui.login

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import app.dao3.AppDatabaseHolder
import app.data.DataManager
import cn.brireno.librarycommon.utils.AESCrypt
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.R
import cn.brireno.qc.net.data.OfflineModeBean
import cn.brireno.qc.ui.MainActivity
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.context
import cn.brireno.qc.ui.ServerSession.settle
import cn.brireno.qc.ui.ServerSession.started
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Start, consent, session resume, deep-link sign-in and the login screens, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    companion object {
        /**
         * Holds everything printed to standard output during the class, including the server's SMS
         * lines. It is never cleared, so later codes are added after earlier ones and smsCode
         * takes the last match.
         */
        private val console = ByteArrayOutputStream()
        /**
         * Kept so that standard output can be restored after the class.
         */
        private val stdout = System.out

        @BeforeClass @JvmStatic fun start() {
            // Set before the server starts so its lines go to the buffer. Autoflush makes each
            // println visible to smsCode at once.
            System.setOut(PrintStream(console, true, "UTF-8"))
            ServerSession.start()
        }

        @AfterClass @JvmStatic fun stop() {
            // The server stops before standard output is restored, so its last lines still go to
            // the buffer.
            ServerSession.stop()
            System.setOut(stdout)
        }

        /** The last code the server printed as sent by SMS to [to]. */
        fun smsCode(to: String) = Regex("\\[短信] $to 验证码: (\\d{6})").findAll(console.toString("UTF-8")).last().groupValues[1]
    }

    /**
     * Drains answers the screens still await and cancels downloads, so no late callback reaches
     * the next test.
     */
    @After fun dropDownloads() = ServerSession.dropDownloads()

    @Before
    fun clean() {
        UserUtils.reset()
        DataManager.instance?.clearInstance()
        // Tokens, user and consent are cleared so every test starts as a fresh install, signed out
        // and without consent. Tests that need consent set it themselves.
        SPHelper.getSP().apply { accessToken = null; refreshToken = null; userName = null; userId = null; agreePrivacyPolicy = false }
    }

    /**
     * Creates LaunchActivity through its whole lifecycle. By default it uses a plain intent with
     * no deep-link data.
     */
    private fun launch(intent: Intent = Intent(context, LaunchActivity::class.java)) =
        Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()

    private fun privacyDialog(activity: LaunchActivity): DialogFragment {
        // Waits until the privacy dialog fragment has built its view, because the buttons are
        // looked up inside that view.
        settle { (activity.supportFragmentManager.findFragmentByTag("privacy_dialog") as? DialogFragment)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("privacy_dialog") as DialogFragment
    }

    private fun loginScreen() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Replaces the text of the EditText with the given id.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun LoginActivity.submit(user: String, password: String) {
        type(R.id.etAccount, user)
        type(R.id.etPassword, password)
        // The agreement checkbox is ticked on every submit, before the login button is clicked.
        findViewById<CheckBox>(R.id.protocolCb).isChecked = true
        findViewById<View>(R.id.btnLogin).performClick()
    }

    /**
     * Logs in directly through DataManager with the fixed password, encrypted as the login screen
     * would send it. It returns the token response, so a test can plant the tokens a saved session
     * would have.
     */
    private fun passwordLogin(user: String, source: String = "") = runBlocking {
        val body = JSONObject().put("username", user).put("password", AESCrypt.encrypt("Qc123456"))
            .put("grant_type", "password").put("source", source).toString()
        DataManager.getInstance(context).loginWithAppToken(DataManager.createJsonBody(body)).body!!
    }

    @Test
    fun firstRunAsksForConsentDeclineClosesAndAgreeGoesOnToLogin() {
        // The package's launcher intent, so the first run starts the way the system starts the
        // app.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val declined = launch(launcher)
        privacyDialog(declined).requireView().findViewById<View>(R.id.btn_disagree).performClick()
        // Declining closes the launch screen and leaves consent unrecorded.
        assertTrue(declined.isFinishing)
        assertFalse(SPHelper.getSP().agreePrivacyPolicy)

        // A second launch, still without consent, shows the dialog again. Agreeing records consent
        // and moves on to login.
        val agreed = launch()
        privacyDialog(agreed).requireView().findViewById<View>(R.id.btn_agree).performClick()
        assertTrue(SPHelper.getSP().agreePrivacyPolicy)
        started(LoginActivity::class.java)
    }

    @Test
    fun aSavedSessionResumesWithItsRefreshTokenAndOfflineFromTheSavedOfflineSession() {
        SPHelper.getSP().agreePrivacyPolicy = true
        // Only a refresh token is saved, so the launch must get an access token from it before it
        // opens the main screen.
        SPHelper.getSP().refreshToken = passwordLogin("zhangsan").refresh_token
        launch()
        started(MainActivity::class.java)
        assertNotNull(SPHelper.getSP().accessToken)

        runBlocking {
            // An offline-mode record for user 10001 is stored before the network is reported as
            // down.
            AppDatabaseHolder.getDatabase(context).offlineModeDao().insert(OfflineModeBean("10001", null, null, null))
        }
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // Both the default network and the active network info are cleared, so the app sees no
        // connection at all.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Launching again without a network should still reach the main screen through the saved
        // offline record.
        launch()
        started(MainActivity::class.java)
    }

    @Test
    fun aDeepLinkWithATokenSignsInAndNamesTheTaskToOpen() {
        SPHelper.getSP().agreePrivacyPolicy = true
        // A stale access token and a bad refresh token are planted, so the deep link's fresh token
        // has to replace them.
        SPHelper.getSP().accessToken = "stale"
        SPHelper.getSP().refreshToken = "expired"
        val token = passwordLogin("zhangsan").access_token
        // The link carries a fresh access token and the user name, plus the category, id and stage
        // of the task to open.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("brirenoqc://login?token=$token&userName=zhangsan&category=GCJC&id=T1&stageCode=S0101")))
        val main = started(MainActivity::class.java)
        // The link's category and id are passed to MainActivity as the targetCategory and
        // targetTaskId extras.
        assertEquals("GCJC", main.getStringExtra("targetCategory"))
        assertEquals("T1", main.getStringExtra("targetTaskId"))
        // The planted refresh token has been replaced during the deep-link sign-in.
        assertNotEquals("expired", SPHelper.getSP().refreshToken)
    }

    @Test
    fun aDeepLinkWithATokenSignsInWhenNoRefreshTokenIsStored() {
        SPHelper.getSP().agreePrivacyPolicy = true
        val token = passwordLogin("zhangsan").access_token
        // The same kind of link, without task fields and with no refresh token stored beforehand,
        // since clean() cleared it.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("brirenoqc://login?token=$token&userName=zhangsan")))
        started(MainActivity::class.java)
        // A refresh token is stored afterwards, so the sign-in obtains one even when none was
        // saved.
        assertNotNull(SPHelper.getSP().refreshToken)
    }

    @Test
    fun passwordLoginOpensTheMainScreenAndKeepsTheTokens() {
        // Correct credentials lead to the main screen, and the token and user name are saved.
        loginScreen().submit("zhangsan", "Qc123456")
        started(MainActivity::class.java)
        assertNotNull(SPHelper.getSP().accessToken)
        assertEquals("zhangsan", SPHelper.getSP().userName)
    }

    @Test
    fun threeWrongPasswordsAskForTheVerificationCodeWhichThenLogsIn() {
        val login = loginScreen()
        // Three failed attempts, it = 0, 1, 2, each with a different wrong password. Each waits
        // for the password tip to appear, hides it again so the next failure can be seen, then
        // moves the clock one second forward.
        repeat(3) {
            login.submit("zhangsan", "wrong-$it")
            settle { login.findViewById<View>(R.id.tvPasswordTips).visibility == View.VISIBLE }
            login.findViewById<View>(R.id.tvPasswordTips).visibility = View.INVISIBLE
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // The fourth attempt, with the right password, goes to code verification instead of the
        // main screen.
        login.submit("zhangsan", "Qc123456")
        val verify = started(CodeVerifyActivity::class.java)
        assertEquals("zhangsan", verify.getStringExtra("userName"))
        // The verification screen is built from the intent the login screen started, so it
        // receives userName.
        val screen = Robolectric.buildActivity(CodeVerifyActivity::class.java, verify).setup().get()
        // The latest six-digit code the server printed for zhangsan.
        screen.type(R.id.code, smsCode("zhangsan"))
        screen.findViewById<View>(R.id.login_btn).performClick()
        settle { screen.isFinishing }
        // On success the verification screen finishes with RESULT_OK and a token is stored.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertNotNull(SPHelper.getSP().accessToken)
    }

    @Test
    fun aUserWithTwoIdentitiesChoosesOneAndLogsInAsIt() {
        // lisi has two identities, so the login should show a chooser dialog.
        loginScreen().submit("lisi", "Qc123456")
        // the identity chooser, not the loading dialog shown while the login is on its way
        settle { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.supplierTv) != null }
        val dialog = ShadowDialog.getLatestDialog()
        // supplierTv picks the supplier identity and tvShow confirms it.
        dialog.findViewById<View>(R.id.supplierTv).performClick()
        dialog.findViewById<View>(R.id.tvShow).performClick()
        started(MainActivity::class.java)
        // The server's record for user 10002 shows SUPPLIER as its source after the choice.
        assertEquals("SUPPLIER", ServerSession.server.store.get("users", "10002").get("source").asString)
    }

    @Test
    fun phoneAndSmsCodeLogIn() {
        val screen = Robolectric.buildActivity(CodeLoginActivity::class.java).setup().get()
        screen.type(R.id.find_user_edit, "13800000001")
        screen.findViewById<View>(R.id.find_get_code).performClick()
        // Waits for the server's SMS line rather than the screen, because the code exists only in
        // the console output.
        settle { console.toString("UTF-8").contains("[短信] 13800000001") }
        screen.type(R.id.find_code_edit, smsCode("13800000001"))
        screen.findViewById<CheckBox>(R.id.protocolCb).isChecked = true
        screen.findViewById<View>(R.id.find_btn).performClick()
        started(MainActivity::class.java)
        assertNotNull(SPHelper.getSP().accessToken)
    }

    @Test
    fun aForgottenPasswordIsResetWithTheSmsCode() {
        val screen = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        screen.type(R.id.find_user_edit, "13800000002")
        screen.findViewById<View>(R.id.find_get_code).performClick()
        settle { console.toString("UTF-8").contains("[短信] 13800000002") }
        screen.type(R.id.find_code_edit, smsCode("13800000002"))
        screen.type(R.id.find_password_edit, "Qc654321")
        screen.findViewById<View>(R.id.find_btn).performClick()
        settle { screen.isFinishing }
        assertEquals("Qc654321", ServerSession.server.store.get("users", "10002").get("password").asString)
        // The seed password is put back so that later tests in this class can still log in with
        // Qc123456.
        ServerSession.server.store.get("users", "10002").addProperty("password", "Qc123456")
    }

    @Test
    fun theServerLogsOutThroughTheLogoutScreenBackToLogin() {
        // Signs in, then overwrites the access token with "expired". After that the refresh screen
        // finishes and starts LogoutActivity.
        ServerSession.signIn()
        SPHelper.getSP().accessToken = "expired"
        val refresh = Robolectric.buildActivity(RefreshTokenActivity::class.java).setup().get()
        settle { refresh.isFinishing }
        val logout = Robolectric.buildActivity(LogoutActivity::class.java, started(LogoutActivity::class.java)).setup().get()
        logout.findViewById<View>(R.id.confirm_tv).performClick()
        val main = started(MainActivity::class.java)
        // Confirming the logout reopens MainActivity with the msgType extra "0002".
        assertEquals("0002", main.getStringExtra("msgType"))
    }

    @Test
    fun aPageGetsFreshTokensThroughTheRefreshScreen() {
        // With a valid sign-in, the refresh screen should finish with RESULT_OK and leave a token
        // in UserUtils.
        ServerSession.signIn()
        val refresh = Robolectric.buildActivity(RefreshTokenActivity::class.java).setup().get()
        settle { refresh.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(refresh).resultCode)
        assertNotNull(UserUtils.mToken)
    }

    @Test
    fun theEnvironmentSwitchKeepsTheChosenMode() {
        val screen = Robolectric.buildActivity(DomainSwitcherActivity::class.java).setup().get()
        // Picking typeRB3 and committing closes the screen and saves netMode 2.
        screen.findViewById<View>(R.id.typeRB3).performClick()
        screen.findViewById<View>(R.id.commitTv).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(2, SPHelper.getSP().netMode)
    }
}
