/*
 * Checks that a click listener set with a trigger time drops clicks that come too soon after the
 * last accepted click. Robolectric's shadow system clock moves time forward, so no real time
 * passes.
 */
package cn.brireno.librarycommon.extension

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClickTriggerTest {

    @Test
    fun secondClickWithinTheTriggerTimeIsDropped() {
        val view = View(ApplicationProvider.getApplicationContext())
        var clicks = 0
        view.setOnClickListenerWithTrigger(600) { clicks++ }

        view.performClick()
        // At 599 ms after the first click, one short of the 600 ms trigger time, so this click is
        // dropped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(599))
        view.performClick()
        assertEquals(1, clicks)

        // One more millisecond puts this click exactly 600 ms after the first. It counts, so the
        // window runs from the accepted click, not the dropped one 1 ms earlier, and a gap equal
        // to the trigger time is enough.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        view.performClick()
        assertEquals(2, clicks)
    }
}
