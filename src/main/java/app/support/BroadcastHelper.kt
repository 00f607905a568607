/*
 * Keeps one in-process receiver per action string on LocalBroadcastManager and sends intents to
 * those receivers. Registering an action first drops any receiver already stored under that
 * action, so the map and the manager hold the same single receiver for each key. The methods that
 * change registrations are synchronized on the instance and also take the companion's read-write
 * lock, which every instance shares.
 */
package app.support

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SingletonHolder
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

class BroadcastHelper private constructor(context: Context) {

    /**
     * Holding the application context keeps the singleton from retaining the caller's Activity.
     */
    private val context: Context = context.applicationContext
    private val receivers = HashMap<String, BroadcastReceiver>()

    @Synchronized
    fun registerReceiver(action: String, receiver: BroadcastReceiver) {
        try {
            // This replaces rather than adds: a second call for the same action unregisters the
            // earlier receiver before the new one is registered.
            unregisterReceiver(action)
            val filter = IntentFilter()
            filter.addAction(action)
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
            lock.write { receivers[action] = receiver }
        } catch (e: Exception) {
            L.w("registerReceiver action:$action failed")
            e.printStackTrace()
        }
    }

    fun sendBroadcast(action: String, bundle: Bundle?) {
        val intent = Intent().apply {
            this.action = action
            bundle?.let {
                putExtras(it)
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    fun sendText(action: String, text: String = "") {
        val bundle = Bundle()
        // Receivers read the text from the "data" extra, and an omitted text sends an empty
        // string.
        bundle.putString("data", text)
        sendBroadcast(action, bundle)
    }

    @Synchronized
    fun unregisterAll() {
        val tempList = mutableListOf<String>()
        lock.read {
            // The keys are copied first because unregisterReceiver removes entries from the map
            // while this loop runs.
            tempList.addAll(receivers.keys)
            for (action in tempList) {
                unregisterReceiver(action)
            }
        }
    }

    @Synchronized
    fun unregisterReceiver(action: String) {
        try {
            lock.write {
                receivers.remove(action)?.let {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(it)
                }
            }
        } catch (e: Exception) {
            L.w("unregisterReceiver action:$action failed")
            e.printStackTrace()
        }
    }

    /**
     * Callers obtain the instance through the inherited getInstance(context), as
     * NotificationRouter does.
     */
    companion object : SingletonHolder<BroadcastHelper, Context>(::BroadcastHelper) {
        private val lock = ReentrantReadWriteLock()
    }
}
