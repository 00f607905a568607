/*
 * Asks OssManager whether it currently reports itself as valid.
 */
package cn.brireno.qc.ui.work.pile

import cn.brireno.librarycommon.oss.OssManager

internal suspend fun PileAddActivity.ossValidateCoroutine(): Boolean =
    OssManager.getInstance(baseContext).isValidate()
