/*
 * Passes the given string to OssManager.uploadFile and returns that call's result, getting
 * OssManager from the activity's base context.
 */
package cn.brireno.qc.ui.work.undertake.issue

import cn.brireno.librarycommon.oss.OssManager

suspend fun uploadPictureCoroutine(undertakeIssueDetailActivity: UndertakeIssueDetailActivity, string: String) =
    OssManager.getInstance(undertakeIssueDetailActivity.baseContext).uploadFile(string)
