/*
 * Runs DataManager's network calls against a StubServer started from seed.json, with the server
 * URL handed over through a system property that BuildConfigHelper reads. Before each test the
 * DataManager singleton is dropped, so every test builds a new client. signIn stores an access
 * token in SPHelper before the calls that need it. The tests cover login result codes, the project
 * tree, the user list, undertake orders mirrored into the local database, and image upload.
 */
package app.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.AESCrypt
import cn.brireno.librarycommon.utils.BuildConfigHelper
import cn.brireno.librarycommon.utils.SPHelper
import java.io.File
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.StubServer

/** DataManager against the stub server (stubs/server) on a free local port. */
@RunWith(RobolectricTestRunner::class)
class DataManagerTest {

    companion object {
        /**
         * One server is shared by every test in the class, from BeforeClass to AfterClass.
         */
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the server choose a free port. url() reports the address it actually
            // bound.
            server = StubServer.start(0, Paths.get("stubs/server/seed.json"), null)
            // The property is set before any DataManager is built, so the client points at this
            // server.
            System.setProperty(BuildConfigHelper.SERVER_URL_PROPERTY, server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            // Clearing the property keeps later test classes from pointing at the stopped server.
            System.clearProperty(BuildConfigHelper.SERVER_URL_PROPERTY)
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * After clearInstance, the next access through this getter gets a new instance.
     */
    private val dm get() = DataManager.getInstance(context)

    @Before
    fun newClient() {
        // The safe call skips clearing when no instance exists yet.
        DataManager.instance?.clearInstance()
    }

    /** The body LoginActivity posts: the password AES-encrypted. */
    private suspend fun login(user: String, password: String) = dm.loginWithAppToken(DataManager.createJsonBody(
        JSONObject().put("username", user).put("password", AESCrypt.encrypt(password)).put("grant_type", "password").toString()))

    private suspend fun signIn() {
        // The token is stored where later calls read it.
        SPHelper.getSP().accessToken = login("zhangsan", "Qc123456").body!!.access_token
    }

    @Test
    fun loginWithTheEncryptedPasswordGivesATokenAndTellsWrongPasswordsAndTwoIdentitiesApart() = runBlocking {
        val ok = login("zhangsan", "Qc123456")
        assertEquals("0000", ok.code)
        assertTrue(ok.body!!.access_token.isNotBlank())
        assertEquals("1002", login("zhangsan", "wrong").code)
        // A correct password for lisi still gives a code other than "0000". The test name calls
        // this the two-identities case.
        assertEquals("1029", login("lisi", "Qc123456").code)
    }

    @Test
    fun projectTreeListsCityProjectAndStage() = runBlocking {
        signIn()
        val city = dm.getProjectOrgTree().body!!.single()
        // The single city has a single project, whose children are the two stages.
        assertEquals(listOf("S0101", "S0102"), city.children!!.single().children!!.map { it.code })
    }

    @Test
    fun allUsersAreListed() = runBlocking {
        signIn()
        assertEquals(listOf("zhangsan", "lisi"), dm.getAllPodmUsers().body.map { it.username })
    }

    @Test
    fun postedUndertakeOrderIsStoredAndItsAssignmentReachesTheLocalCopy() = runBlocking {
        signIn()
        val order = JSONObject().put("checkBatchId", "AB1").put("banCode", "B1").put("unit", "U1").put("roomCode", "B1-U1-101")
            .put("ckItemName", "墙面空鼓").put("content", "客厅墙面空鼓").put("dutyUserId", "10001")
        // The response body is the id of the new order, used for the detail and assignment calls.
        val id = dm.submitUndertakeProblem(DataManager.createJsonBody(order.toString())).body!!
        val stored = dm.getCjcyOrderDetails(id).body!!
        assertEquals("客厅墙面空鼓", stored.content)
        // stored locally as the sync stores server orders
        DatabaseProvider.getInstance(context).checkProblemApi().add(stored.apply { localType = 0 })

        // Assigns a processor on the server only. updateLocalProblem then copies the change into
        // the row stored above.
        dm.assignMobileOrderTeamUser(DataManager.createJsonBody(
            JSONObject().put("id", id).put("processorId", "20001").put("processorName", "王五").put("processorCode", "wangwu").toString()))
        dm.updateLocalProblem(id)

        // an earlier class's screens may still have stored their own orders locally
        val local = dm.getUndertakeProblems("S0101").single { it.id == id }
        assertEquals("王五", local.processorName)
    }

    @Test
    fun uploadedImageIsServedUnderTheUrlAPostCarries() = runBlocking {
        signIn()
        val bytes = byteArrayOf(1, 2, 3, 4, 5)
        val file = File.createTempFile("photo", ".jpg").apply { writeBytes(bytes) }
        // uploadImage returns the url that goes into the order's imgs.
        val url = dm.uploadImage(file.path)
        val order = JSONObject().put("checkBatchId", "AB1").put("ckItemName", "门窗").put("imgs", JSONArray().put(url))
        val id = dm.submitUndertakeProblem(DataManager.createJsonBody(order.toString())).body!!
        val shown = dm.getCjcyOrderDetails(id).body!!.orderImg.single()
        // Fetches the served url with a plain OkHttpClient and expects the same five bytes that
        // were uploaded.
        assertArrayEquals(bytes, OkHttpClient().newCall(Request.Builder().url(shown).build()).execute().body!!.bytes())
    }
}
