/*
 * Creates Handlers for a Looper, making them asynchronous when asked and when the OS level allows
 * it, and otherwise returning a plain Handler. Loading the object also builds one main-looper
 * dispatcher, and any failure there is discarded.
 */
package mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper

object HandlerFactory {
    // Builds a dispatcher for the main looper up front; any failure is ignored.
    init {
        runCatching {
            HandlerDispatcher(createHandler(Looper.getMainLooper(), true))
        }
    }

    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async && Build.VERSION.SDK_INT >= 16) {
            // On API 28 and up, the static createAsync factory is reached by reflection.
            if (Build.VERSION.SDK_INT >= 28) {
                val method = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                return method.invoke(null, looper) as Handler
            } else {
                try {
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        java.lang.Boolean.TYPE
                    )
                    // The third argument, true, marks the handler asynchronous; if this
                    // constructor is absent, the plain Handler below is returned.
                    return constructor.newInstance(looper, null, true)
                } catch (ignored: NoSuchMethodException) {
                }
            }
        }
        return Handler(looper)
    }

}
