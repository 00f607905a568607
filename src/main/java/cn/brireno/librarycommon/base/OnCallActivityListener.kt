/*
 * Callback through which a caller hands over a result Bundle.
 */
package cn.brireno.librarycommon.base

import android.os.Bundle

interface OnCallActivityListener {
    fun callActivity(saveResult: Bundle)
}
