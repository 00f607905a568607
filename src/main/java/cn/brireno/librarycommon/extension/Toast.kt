/*
 * Shows short toasts from a Context or a Fragment. Every variant funnels into toast(context, msg),
 * so the null checks and thread handling live in one place.
 */
package cn.brireno.librarycommon.extension

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.Fragment

/** Shows a short toast; from another thread it is posted to the main thread. */
@JvmName("toastWith")
fun toast(context: Context?, msg: CharSequence?) {
    // A null context, as from a Fragment with no context, or a null message shows nothing and
    // raises no error.
    if (context == null || msg == null) return
    // Uses the application context so the toast holds no Activity. It falls back to the given
    // context if that returns null.
    val appContext = context.applicationContext ?: context
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
    } else {
        // Off the main thread, the toast is built and shown inside the posted block on the main
        // looper.
        Handler(Looper.getMainLooper()).post { Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show() }
    }
}

fun Context.toast(msg: CharSequence?) = toast(this, msg)

fun Fragment.toast(msg: CharSequence?) = toast(context, msg)

@JvmName("showToastWith")
fun showToast(context: Context?, msg: CharSequence?) = toast(context, msg)

fun Context.showToast(msg: CharSequence?) = toast(this, msg)

fun Fragment.showToast(msg: CharSequence?) = toast(context, msg)
