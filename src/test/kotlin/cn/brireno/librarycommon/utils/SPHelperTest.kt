/*
 * Checks SPHelper's stored settings. It covers their defaults on a first start, and shows that
 * values written through getSP() are still there after init runs again on the same context, as on
 * a new start of the app.
 */
package cn.brireno.librarycommon.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SPHelperTest {

    @Test
    fun firstStartDefaultsAndValuesKeptAcrossStarts() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // netMode -1 means no environment has been chosen yet, as the comment below says.
        SPHelper.init(context)
        // no environment chosen yet, privacy not agreed, push on, automatic downloads on, signed out
        assertEquals(-1, SPHelper.getSP().netMode)
        assertFalse(SPHelper.getSP().agreePrivacyPolicy)
        assertTrue(SPHelper.getSP().enablePushSwitch)
        assertTrue(SPHelper.getSP().autoDownload)
        assertFalse(SPHelper.getSP().isLogin)

        // Written as login and read back below as isLogin, so both name the same stored flag.
        SPHelper.getSP().login = true
        SPHelper.getSP().netMode = BuildConfigHelper.MODE_UAT
        SPHelper.getSP().accessToken = "t"
        // Writing null after "t" must clear the value, not keep the old token.
        SPHelper.getSP().accessToken = null
        // Init again to read the values as a new start of the app would.
        SPHelper.init(context)

        // The store is reached as sp, SP and getSP(), and each reads the values written before the
        // new init.
        assertTrue(SPHelper.sp.isLogin)
        assertEquals(BuildConfigHelper.MODE_UAT, SPHelper.SP.netMode)
        assertNull(SPHelper.getSP().accessToken)
    }
}
