/*
 * Wraps FragmentManager transactions so a fragment can be added or swapped into a container,
 * optionally put on the back stack, and optionally paired with a result listener. The
 * FragmentManager functions do the work. The FragmentActivity variants forward to
 * supportFragmentManager, and the Fragment variants go through requireActivity(), so every call
 * acts on the hosting activity's manager rather than a child manager. The ForResult variants write
 * the request key into the target's arguments and register a listener under that key.
 * popBackStack(result, bundle) then sends a bundle under that same key before popping, which is
 * how a result travels back.
 */
package cn.brireno.librarycommon.extension

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.LifecycleOwner

/**
 * Arguments are replaced only when a bundle is given, so a null bundle keeps whatever the target
 * already holds. The back-stack entry is named by the target's simple class name, so two targets
 * of the same class share a name.
 */
fun FragmentManager.addFragment(
    target: Fragment,
    @IdRes id: Int,
    bundle: Bundle? = null,
    isBackStack: Boolean = true
) {
    if (bundle != null)
        target.arguments = bundle
    this.beginTransaction()
        .apply {
            add(id, target)
            if (isBackStack) {
                setReorderingAllowed(true)
                addToBackStack(target.javaClass.simpleName)
            }
        }
        .commit()
}

fun FragmentManager.addFragmentForResult(
    target: Fragment,
    @IdRes id: Int,
    bundle: Bundle? = null,
    requestKey: String,
    lifecycleOwner: LifecycleOwner,
    resultListener: FragmentResultListener,
    isBackStack: Boolean = true
) {
    // The caller's bundle is changed in place rather than copied, because it gains a "requestKey"
    // string. The target's existing arguments are always overwritten, with a fresh Bundle when
    // none is passed.
    val newBundle = bundle ?: Bundle()
    newBundle.putString("requestKey", requestKey)
    target.arguments = newBundle
    this.beginTransaction()
        .apply {
            add(id, target)
            if (isBackStack) {
                setReorderingAllowed(true)
                addToBackStack(target.javaClass.simpleName)
            }
        }
        .commit()
    // The listener is keyed by requestKey and tied to lifecycleOwner, so it stops receiving once
    // that owner is destroyed. A second registration with the same key replaces the first.
    this.setFragmentResultListener(requestKey, lifecycleOwner, resultListener)
}

fun FragmentManager.replaceFragment(
    target: Fragment,
    @IdRes id: Int,
    bundle: Bundle? = null,
    isBackStack: Boolean = true
) {
    if (bundle != null)
        target.arguments = bundle
    this.beginTransaction()
        .apply {
            replace(id, target)
            if (isBackStack) {
                setReorderingAllowed(true)
                addToBackStack(target.javaClass.simpleName)
            }
        }
        .commit()
}

fun FragmentManager.replaceFragmentForResult(
    target: Fragment,
    @IdRes id: Int,
    bundle: Bundle? = null,
    requestKey: String,
    lifecycleOwner: LifecycleOwner,
    resultListener: FragmentResultListener,
    isBackStack: Boolean = true
) {
    val newBundle = bundle ?: Bundle()
    newBundle.putString("requestKey", requestKey)
    target.arguments = newBundle
    this.beginTransaction()
        .apply {
            replace(id, target)
            if (isBackStack) {
                setReorderingAllowed(true)
                addToBackStack(target.javaClass.simpleName)
            }
        }
        .commit()
    this.setFragmentResultListener(requestKey, lifecycleOwner, resultListener)
}

fun FragmentManager.popBackStack(result: String? = null, bundle: Bundle? = null) {
    // Deliver the result under the given request key before popping
    if (result != null) {
        // A non-null result requires a non-null bundle; otherwise the !! throws before anything is
        // popped.
        this.setFragmentResult(result, bundle!!)
    }
    // The pop, like commit(), is queued rather than run at once.
    this.popBackStack()
}

/**
 * An empty stack is left untouched. Otherwise this pops back inclusively to the first entry.
 */
fun FragmentManager.clearBackStack() {
    if (this.backStackEntryCount > 0) {
        val firstEntry = this.getBackStackEntryAt(0)
        this.popBackStack(firstEntry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}

fun FragmentActivity.addFragment(
    target: Fragment,
    @IdRes id: Int,
    bundle: Bundle? = null,
    isBackStack: Boolean = true
) {
    if (bundle != null)
        target.arguments = bundle
    this.supportFragmentManager.addFragment(target, id, bundle, isBackStack)
}

fun FragmentActivity.addFragmentForResult(
    target: Fragment,
    @IdRes id: Int,
    bundle: Bundle? = null,
    requestKey: String,
    resultListener: FragmentResultListener,
    isBackStack: Boolean = true
) {
    this.supportFragmentManager.addFragmentForResult(
        target,
        id,
        bundle,
        requestKey,
        this,
        resultListener,
        isBackStack
    )
}

fun FragmentActivity.replaceFragment(
    target: Fragment,
    @IdRes id: Int,
    bundle: Bundle? = null,
    isBackStack: Boolean = true
) {
    this.supportFragmentManager.replaceFragment(target, id, bundle, isBackStack)
}

fun FragmentActivity.replaceFragmentForResult(
    target: Fragment,
    @IdRes id: Int,
    bundle: Bundle? = null,
    requestKey: String,
    resultListener: FragmentResultListener,
    isBackStack: Boolean = true
) {
    this.supportFragmentManager.replaceFragmentForResult(
        target, id, bundle, requestKey, this, resultListener, isBackStack
    )
}

fun FragmentActivity.popBackStack(result: String? = null, bundle: Bundle? = null) {
    this.supportFragmentManager.popBackStack(result, bundle)
}

fun FragmentActivity.clearBackStack() {
    this.supportFragmentManager.clearBackStack()
}

fun Fragment.addFragment(
    target: Fragment,
    @IdRes id: Int,
    bundle: Bundle? = null,
    isBackStack: Boolean = true
) {
    if (bundle != null)
        target.arguments = bundle
    // requireActivity() throws if this fragment is not attached. The transaction runs on the
    // activity's supportFragmentManager, not on this fragment's child manager.
    this.requireActivity().addFragment(target, id, bundle, isBackStack)
}

fun Fragment.addFragmentForResult(
    target: Fragment,
    @IdRes id: Int,
    bundle: Bundle? = null,
    requestKey: String,
    resultListener: FragmentResultListener,
    isBackStack: Boolean = true
) {
    // Here the calling fragment is the lifecycle owner, so its listener ends with the fragment.
    // Fragment.replaceFragmentForResult instead goes through the activity, which makes the
    // activity the owner.
    this.requireActivity().supportFragmentManager.addFragmentForResult(
        target,
        id,
        bundle,
        requestKey,
        this,
        resultListener,
        isBackStack
    )
}

fun Fragment.replaceFragment(
    target: Fragment,
    @IdRes id: Int,
    bundle: Bundle? = null,
    isBackStack: Boolean = true
) {
    this.requireActivity().replaceFragment(target, id, bundle, isBackStack)
}

fun Fragment.replaceFragmentForResult(
    target: Fragment,
    @IdRes id: Int,
    bundle: Bundle? = null,
    requestKey: String,
    resultListener: FragmentResultListener,
    isBackStack: Boolean = true
) {
    this.requireActivity().replaceFragmentForResult(
        target, id, bundle, requestKey, resultListener, isBackStack
    )
}

fun Fragment.popBackStack(result: String? = null, bundle: Bundle? = null) {
    this.requireActivity().popBackStack(result, bundle)
}

fun Fragment.clearBackStack() {
    this.requireActivity().clearBackStack()
}
