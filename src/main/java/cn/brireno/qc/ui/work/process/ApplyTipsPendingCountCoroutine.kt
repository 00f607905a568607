/*
 * Starts a deferred query that counts process problems for two keys, returning the count through
 * the Deferred so the caller can await it.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

fun CoroutineScope.applyTipsPendingCountCoroutine(
    activity: ProcessHomeActivity,
    firstKey: Ref.ObjectRef<String>,
    secondKey: Ref.ObjectRef<String>
) = async() {
    val db = DatabaseProvider.getInstance(activity.baseContext)
    // Both keys are read from their references when the coroutine body runs, not when the function
    // is called.
    db.processProblemDao().countProblems(firstKey.element, secondKey.element)
}
