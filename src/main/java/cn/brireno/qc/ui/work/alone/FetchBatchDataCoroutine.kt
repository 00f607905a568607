/*
 * Looks up the stored record for the signed-in user and the parent bean's batch via
 * aloneUserDao.findUser, returning its result.
 */
package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.UserUtils

fun fetchBatchData(parent: GetUserTypeDataCoroutine) = DatabaseProvider.getInstance(parent.activity).aloneUserDao().run {
    // A missing user id or batch id is passed as an empty string.
    findUser(UserUtils.mUserInfo?.user?.userId ?: "", parent.bean?.batchId ?: "")
}
