/*
 * Builds explicit intents aimed at a component class and launches activities or services with them
 * from a Context, an Activity or either Fragment type. Every launcher funnels through
 * createIntent, so flags, action and extras are applied in one place.
 */
package cn.brireno.librarycommon.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import androidx.fragment.app.Fragment

fun Context.bindService(clazz: Class<*>, connection: ServiceConnection) {
    this.bindService(
        Intent(this, clazz),
        connection,
        Context.BIND_AUTO_CREATE
    )
}

fun Context.createIntent(
    clazz: Class<*>,
    flags: Int = 0,
    action: String? = null,
    bundle: Bundle? = null
): Intent {
    val intent = Intent(this, clazz)
    // Flags are assigned, not combined, so the default 0 leaves the intent with no flags. Action
    // and extras are set only when non-null, and putExtras copies the bundle's entries into the
    // intent.
    intent.flags = flags
    action?.let { intent.action = action }
    bundle?.let { intent.putExtras(bundle) }
    return intent
}

/**
 * From a non-Activity Context, Android generally expects FLAG_ACTIVITY_NEW_TASK to be passed in
 * flags.
 */
fun Context.startActivity(
    clazz: Class<*>,
    flags: Int = 0,
    action: String? = null,
    bundle: Bundle? = null
) =
    this.startActivity(this.createIntent(clazz, flags, action, bundle))

fun Context.startService(clazz: Class<*>, bundle: Bundle? = null) {
    this.startService(this.createIntent(clazz, bundle = bundle))
}

fun Activity.startActivity(
    clazz: Class<*>,
    flags: Int = 0,
    action: String? = null,
    bundle: Bundle? = null
) =
    this.startActivity(this.createIntent(clazz, flags, action, bundle))

fun Activity.startActivityForResult(
    clazz: Class<*>,
    bundle: Bundle? = null,
    requestCode: Int = 0
) =
    this.startActivityForResult(this.createIntent(clazz, 0, null, bundle), requestCode)

fun Activity.startActivityForResult(
    clazz: Class<*>,
    flags: Int = 0,
    action: String? = null,
    bundle: Bundle? = null,
    requestCode: Int = 0
) =
    this.startActivityForResult(
        this.createIntent(clazz, flags, action, bundle),
        requestCode
    )

fun Fragment.startActivity(
    clazz: Class<*>,
    flags: Int = 0,
    action: String? = null,
    bundle: Bundle? = null
) =
    this.startActivity(this.requireContext().createIntent(clazz, flags, action, bundle))

/**
 * requireContext() throws if the fragment is not attached. The result comes back to this
 * fragment's onActivityResult with the given requestCode.
 */
fun Fragment.startActivityForResult(
    clazz: Class<*>,
    flags: Int = 0,
    action: String? = null,
    bundle: Bundle? = null,
    requestCode: Int = 0
) =
    this.startActivityForResult(
        this.requireContext().createIntent(clazz, flags, action, bundle),
        requestCode
    )

fun android.app.Fragment.startActivity(
    clazz: Class<*>,
    flags: Int = 0,
    action: String? = null,
    bundle: Bundle? = null
) =
    this.startActivity(this.activity.createIntent(clazz, flags, action, bundle))

fun android.app.Fragment.startActivityForResult(
    clazz: Class<*>,
    flags: Int = 0,
    action: String? = null,
    bundle: Bundle? = null,
    requestCode: Int = 0
) =
    this.startActivityForResult(this.activity.createIntent(clazz, flags, action, bundle), requestCode)
