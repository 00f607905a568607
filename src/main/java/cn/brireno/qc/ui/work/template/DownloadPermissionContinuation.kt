/*
 * Parses TemplatePermission.json inside the directory held by the shared file reference, so a
 * folder /data/tpl yields /data/tpl/TemplatePermission.json.
 */
package cn.brireno.qc.ui.work.template

import analysis.AnalysisTemplatePermissionUtils
import java.io.File
import kotlin.jvm.internal.Ref

internal class DownloadPermissionContinuation(
    private val activity: TemplateHomeActivity,
    private val file: Ref.ObjectRef<File>
) {
    suspend fun run() {
        val path = file.element.toString() + File.separator + "TemplatePermission.json"
        AnalysisTemplatePermissionUtils.parseFile(activity, path)
    }
}
