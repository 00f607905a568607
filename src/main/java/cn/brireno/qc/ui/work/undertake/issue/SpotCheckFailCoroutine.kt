/*
 * Calls DataManager's failMobileOrderCheck with a request body, getting DataManager from the
 * activity's base context.
 */
package cn.brireno.qc.ui.work.undertake.issue

import app.data.DataManager
import kotlin.jvm.internal.Ref
import okhttp3.RequestBody

/**
 * The body is read from ref.element when the call runs, so it can be set after the ref is created.
 */
suspend fun spotCheckFailCoroutine(undertakeIssueDetailActivity: UndertakeIssueDetailActivity, ref: Ref.ObjectRef<RequestBody>) =
    DataManager.getInstance(undertakeIssueDetailActivity.baseContext).failMobileOrderCheck(ref.element)
