/*
 * Android service that uploads buried points each time it is started. Each start command launches
 * a main-thread coroutine, which returns early when there is no network or an upload is already
 * running. Otherwise it hands `BuriedPointManager.uploadPoints` to the IO dispatcher. Destroying
 * the service cancels the scope and clears the in-progress flag.
 */
package cn.brireno.qc.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.buried.BuriedPointManager
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class BuriedPointService : Service(), CoroutineScope {
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    /**
     * Only touched on the main thread, so the check and set in onStartCommand cannot interleave
     * between two starts.
     */
    private var uploading = false

    override fun onCreate() {
        L.i("BuriedPoint", "BuriedPointService onCreate")
        super.onCreate()
        this.uploading = false
    }

    override fun onDestroy() {
        // A cancelled upload never reaches the reset after withContext, so the flag is also
        // cleared here.
        scope.cancel()
        uploading = false
        super.onDestroy()
        L.i("BuriedPoint", "BuriedPointService onDestroy")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        L.i("BuriedPoint", "BuriedPointService onStartCommand")
        launch {
            if (!AppUtils.isNetworkConnected(this@BuriedPointService)) {
                return@launch
            }
            // Skip when an upload is already running
            if (uploading) {
                return@launch
            }
            uploading = true
            withContext(Dispatchers.IO) {
                BuriedPointManager.uploadPoints(this@BuriedPointService)
            }
            uploading = false
        }
        // The system will not recreate the service after killing it unless a new start arrives.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
