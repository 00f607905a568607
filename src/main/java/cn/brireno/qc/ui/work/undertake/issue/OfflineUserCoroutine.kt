/*
 * Suspends on AloneUserDao.findUser, keyed by the current user id and the given string.
 */
package cn.brireno.qc.ui.work.undertake.issue

import cn.brireno.librarycommon.utils.UserUtils
import app.alone.dao.AloneUserDao

/**
 * The !! throws NullPointerException when UserUtils has no user id.
 */
suspend fun offlineUserCoroutine(aloneUserDao: AloneUserDao, string: String) = aloneUserDao.findUser(UserUtils.getUserId()!!, string)
