package cn.brireno.librarycommon.extension

import android.os.SystemClock
import android.view.View

/** Clicks closer together than this (ms) count as one. */
const val DEFAULT_CLICK_TRIGGER_TIME = 800L

/**
 * Sets a click listener that drops a click coming less than [time] ms after the last one it
 * passed on, so a double tap opens a screen or submits a form once.
 */
fun <T : View> T.setOnClickListenerWithTrigger(time: Long = DEFAULT_CLICK_TRIGGER_TIME, block: (T) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime == 0L || now - lastClickTime >= time) {
            lastClickTime = now
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}

/** The same, for callers that hand the action in first or by the name `action`. */
fun <T : View> T.setOnClickListenerWithTrigger(action: (T) -> Unit, time: Long = DEFAULT_CLICK_TRIGGER_TIME) =
    setOnClickListenerWithTrigger(time, action)

/** The same, for a View.OnClickListener. */
fun View.setOnClickListenerWithTrigger(listener: View.OnClickListener, time: Long = DEFAULT_CLICK_TRIGGER_TIME) =
    setOnClickListenerWithTrigger(time) { listener.onClick(it) }
