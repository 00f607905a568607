/*
 * ARouter service contract for analysing a building from a path and data, and for updating a file
 * from a download URL, reporting through a Handler.
 */
package cn.brireno.librarycommon.router.provider

import android.content.Context
import android.os.Handler
import com.alibaba.android.arouter.facade.template.IProvider

interface DbProvider: IProvider {

    fun analysisBuilding(path: String,context: Context,data: Any)

    fun upDateFile(downloadUrl: String,path: String, context: Context, handler: Handler)
}
