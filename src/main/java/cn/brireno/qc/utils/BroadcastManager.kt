/*
 * Registers broadcast receivers by action and keeps them in a map, so they can be unregistered by
 * action or all together. Sends broadcasts only to this app's package, with a string under the
 * "data" extra. The companion holds one shared instance, built lazily from the application
 * context. Each register and unregister call runs under the instance lock, so the map is never
 * changed by two threads at once.
 */
package cn.brireno.qc.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import cn.brireno.qc.base.App

/**
 * 广播管理类
 * */
class BroadcastManager(mContext: Context) {

    private var context: Context? = mContext

    private val receiverMap: HashMap<String, BroadcastReceiver> = HashMap()

    /**
     * 注册广播接收器
     * */
    @Synchronized
    fun registerReceiver(action: String, receiver: BroadcastReceiver) {
        try {
            val filter = IntentFilter()
            filter.addAction(action)
            // RECEIVER_NOT_EXPORTED exists from API 33 and keeps broadcasts from other apps out of
            // this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context?.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context?.registerReceiver(receiver, filter)
            }
            // The map is written only after registration returns, so a throwing registration
            // leaves it unchanged. A second receiver for the same action replaces the first entry.
            receiverMap[action] = receiver
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun unregisterAll() {
        try {
            // The keys are copied first because removing entries while iterating the live key set
            // would throw ConcurrentModificationException.
            for (s in receiverMap.keys.toList()) {
                try {
                    // The entry is removed before unregistering, and each receiver has its own
                    // try, so one failure still leaves the rest processed.
                    context?.unregisterReceiver(receiverMap.remove(s))
                } catch (ignored: Exception) {
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * 取消注册广播接收器
     * */
    @Synchronized
    fun unregisterReceiver(action: String?) {
        try {
            // A null or unknown action finds nothing, and the call does nothing.
            val receiver = receiverMap.remove(action)
            if (receiver != null) {
                context?.unregisterReceiver(receiver)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * 发送广播
     * */
    fun sendAction(action: String?) {
        // The "data" extra is still added here, as an empty string.
        sendActionWithData(action, "");
    }

    /**
     * 发送可携带数据的广播
     * */
    fun sendActionWithData(action: String?, json: String?) {
        val intent = Intent()
        intent.action = action
        intent.putExtra("data", json);
        // Setting the package sends the broadcast only to receivers in this app.
        context?.let { intent.setPackage(it.packageName) }
        context?.sendBroadcast(intent)
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: BroadcastManager? = null

        fun getInstance(): BroadcastManager? {
            return instance
        }

        fun setInstance(instance: BroadcastManager?) {
            this.instance = instance
        }

        fun getOrCreateInstance(): BroadcastManager {
            // Double-checked locking: the volatile field lets other threads see the finished
            // instance, and the second check stops two threads from both creating one.
            return getInstance() ?: synchronized(this) {
                getInstance() ?: BroadcastManager(App.getContext()).also {
                    setInstance(it)
                }
            }
        }
    }
}
