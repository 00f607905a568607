/*
 * Checks the headers that a RetrofitRequestImpl client adds, using a JDK HttpServer on a free
 * local port that records chosen headers by path. The server URL system property points
 * BuildConfigHelper at that server. SPHelper holds the token and user name, and UserUtils holds
 * the supplier whose company goes into a header. Cleanup stops the server and clears the property
 * and the user so other tests don't inherit them.
 */
package cn.brireno.librarycommon.net

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import cn.brireno.librarycommon.beans.user.Supplier
import cn.brireno.librarycommon.utils.BuildConfigHelper
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import com.sun.net.httpserver.HttpServer
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.http.GET
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RetrofitRequestImplTest {

    /**
     * One ordinary user endpoint and the token endpoint, which get different Authorization
     * headers.
     */
    interface Api {
        @GET("pdp/portal/user")
        fun user(): Call<ResponseBody>

        @GET("auth/oauth/token")
        fun token(): Call<ResponseBody>
    }

    /**
     * The smallest client possible: its base URL comes from BuildConfigHelper, or is empty when
     * that has none.
     */
    private class Client(context: Context) : RetrofitRequestImpl(context) {
        override val url: String
            get() = BuildConfigHelper.getUrl() ?: ""
    }

    /**
     * Port 0 lets the system pick a free port. The real port is read from server.address after
     * start.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Maps a request path to its recorded headers. A later request to the same path overwrites the
     * earlier one, so the user path keeps only the last call's headers.
     */
    private val received = mutableMapOf<String, Map<String, String?>>()

    @After
    fun stop() {
        // Stops at once, with no delay for exchanges still open.
        server.stop(0)
        System.clearProperty(BuildConfigHelper.SERVER_URL_PROPERTY)
        // Clears the supplier set during the test.
        UserUtils.reset()
    }

    @Test
    fun requestsCarryTheUsersTokenAndCompanyAndTheLoginCarriesTheClientsBasicAuth() {
        // Handles every path. It records the Authorization, remote_user, company and appType
        // headers, with null for any header that is missing.
        server.createContext("/") { exchange ->
            received[exchange.requestURI.path] = listOf("Authorization", "remote_user", "company", "appType")
                .associateWith { exchange.requestHeaders.getFirst(it) }
            // The length 2 matches the two bytes of "{}".
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        server.start()
        // Set before init, so init takes this local address instead of the release URL passed next
        // (see BuildConfigHelperTest).
        System.setProperty(BuildConfigHelper.SERVER_URL_PROPERTY, "http://127.0.0.1:${server.address.port}/")
        // Release mode and a release URL. The property replaces the URL, while the mode stays as
        // given.
        BuildConfigHelper.init("https://release.example/", BuildConfigHelper.MODE_RELEASE)
        val context = ApplicationProvider.getApplicationContext<Context>()
        SPHelper.init(context)
        SPHelper.getSP().accessToken = "token-1"
        SPHelper.getSP().userName = "13800000000"
        val api = Client(context).createService(Api::class.java)

        // The first user request goes out with no supplier set. The second call below overwrites
        // its record.
        api.user().execute()
        // With a supplier set, the next request should carry the supplier's third field, "c-9", as
        // the company header.
        UserUtils.currentSupplier = Supplier("s1", "供应商", "c-9")
        api.user().execute()
        // The token endpoint is called last, with the user's token still saved, to show that it
        // gets Basic client credentials anyway.
        api.token().execute()

        // Bearer plus the saved access token, and the saved user name as remote_user.
        assertEquals("Bearer token-1", received["/pdp/portal/user"]!!["Authorization"])
        assertEquals("13800000000", received["/pdp/portal/user"]!!["remote_user"])
        assertEquals("APP.PROFESSIONAL", received["/pdp/portal/user"]!!["appType"])
        assertEquals("c-9", received["/pdp/portal/user"]!!["company"])
        assertEquals("Basic WU9VUl9DTElFTlRfSUQ6WU9VUl9DTElFTlRfU0VDUkVU", received["/auth/oauth/token"]!!["Authorization"])
    }
}
