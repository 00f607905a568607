package db

import android.content.Context
import android.os.Environment
import android.os.Handler
import analysis.AnalysisUtil
import cn.brireno.librarycommon.router.provider.DbProvider
import cn.brireno.librarycommon.utils.down.HttpDownloader
import com.brireno.librarydb.bean.building.BasicsBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File

/**
 * The database library's ARouter provider (route /DB/db): stores downloaded files in the building
 * database on a background thread.
 */
class DbRouteProvider : DbProvider {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun init(context: Context) {
    }

    /**
     * path names the building file; a bare name lies in the app's external Downloads directory,
     * where DownUtils saves it. data is the stage the file belongs to.
     */
    override fun analysisBuilding(path: String, context: Context, data: Any) {
        val basics = data as? BasicsBean ?: return
        val file = File(path).takeIf { it.isAbsolute }
            ?: File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), path)
        scope.launch {
            AnalysisUtil.analysisBuilding(basics, basics.stageCode, file.path, context.applicationContext)
        }
    }

    /**
     * Downloads downloadUrl to path, then tells handler: message 1 when the file arrived, 0 when not.
     */
    override fun upDateFile(downloadUrl: String, path: String, context: Context, handler: Handler) {
        scope.launch {
            handler.sendEmptyMessage(if (HttpDownloader.execute(downloadUrl, path)) 1 else 0)
        }
    }
}
