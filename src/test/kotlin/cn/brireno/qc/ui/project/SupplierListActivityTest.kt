/*
 * Checks that a supplier user who belongs to two organisations can pick the second one on the
 * supplier list, and that the choice reaches both memory and preferences. The shared stub server
 * is started once for the class and stopped after it. The test signs in as lisi and loads the
 * user's detail through DataManager inside runBlocking. It then sets the current supplier to the
 * first of the user's suppliers and drives the screen.
 */
package cn.brireno.qc.ui.project

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.DataManager
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.settle
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SupplierListActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    @Test
    fun aSupplierUserSwitchesToAnotherOfItsCompanies() {
        ServerSession.signIn("lisi", "SUPPLIER")
        SPHelper.getSP().userName = "lisi"
        // User 10002's detail is fetched with the user, userJob and userInfo parts; the next line
        // needs its userInfo.suppliers list to hold at least one entry.
        UserUtils.mUserInfo = runBlocking { DataManager.getInstance(ServerSession.context).getUserDetail("10002", "user,userJob,userInfo").body }
        UserUtils.currentSupplier = UserUtils.mUserInfo!!.userInfo!!.suppliers!![0]

        val screen = Robolectric.buildActivity(SupplierListActivity::class.java).setup().get()
        // The title gives the number of organisations, here 2, which is also the number of rows
        // awaited below.
        assertEquals("你的账号加入了2个组织", screen.findViewById<TextView>(R.id.titleDescTv).text.toString())
        val rows = screen.findViewById<RecyclerView>(R.id.listRv)
        settle { rows.childCount == 2 }
        // Row 1, the second organisation, is picked before confirming.
        rows.getChildAt(1).performClick()
        screen.findViewById<View>(R.id.confirmTv).performClick()
        settle { screen.isFinishing }
        assertEquals("PV200", UserUtils.currentSupplier!!.id)
        // The stored supplier joins the user name and the supplier id with a comma: lisi and PV200
        // give lisi,PV200.
        assertEquals("lisi,PV200", SPHelper.getSP().supplier)
    }
}
