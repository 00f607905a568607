/*
 * Extends the progress dialog contract with an init step that supplies the FragmentManager.
 */
package cn.brireno.librarycommon.base.loading

import androidx.fragment.app.FragmentManager
import cn.brireno.librarycommon.dialog.IProgressDialog

interface ProcessLoadingHelper :IProgressDialog{
    fun init(manager: FragmentManager)
}
