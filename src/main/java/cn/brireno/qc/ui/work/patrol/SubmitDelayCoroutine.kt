/*
 * Suspends the caller for 300 milliseconds without blocking its thread.
 */
package cn.brireno.qc.ui.work.patrol

import kotlinx.coroutines.delay

internal class SubmitDelayCoroutine {

    suspend operator fun invoke() = delay(300L)

}
