/*
 * Checks that XLogger splits a long message into pieces no longer than 5120 characters and that
 * together they hold all of it.
 */
package cn.brireno.librarycommon.log

import com.orhanobut.logger.LogAdapter
import com.orhanobut.logger.Logger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class XLoggerTest {

    @Test
    fun longMessagesGoOutInChunksOfAtMost5120CharsWithNothingLost() {
        // Printing and file saving are turned off. The test reads what reaches Logger through the
        // adapter it adds next.
        XLogger.init(print = false, save = false, folder = null)
        val chunks = mutableListOf<String>()
        Logger.addLogAdapter(object : LogAdapter {
            override fun isLoggable(priority: Int, tag: String?) = true
            override fun log(priority: Int, tag: String?, message: String) {
                chunks.add(message)
            }
        })

        XLogger.i("sync", "a".repeat(12000))

        // 12000 characters come out as 5120 + 5120 + 1760 = 12000, so no character is dropped
        // between chunks.
        assertEquals(listOf(5120, 5120, 1760), chunks.map { it.length })
    }
}
