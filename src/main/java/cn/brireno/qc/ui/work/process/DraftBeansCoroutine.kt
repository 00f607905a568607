/*
 * Starts a deferred lookup of the record drafts stored under two keys, which the caller awaits to
 * get the result.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

fun CoroutineScope.draftBeansCoroutine(
    activity: ProcessHomeActivity,
    firstKey: Ref.ObjectRef<String>,
    secondKey: Ref.ObjectRef<String>
) = async() {
    val db = DatabaseProvider.getInstance(activity.baseContext)
    // The keys come from the references at run time, so changes made to them before the coroutine
    // starts are seen.
    db.processRecordDraftDao().findRecordDrafts(
        firstKey.element, secondKey.element
    )
}
