package cn.brireno.librarycommon.base

/**
 * A fragment that loads its data the first time it is shown rather than when it is made: pages of
 * a pager that are built ahead are loaded only once the user turns to them.
 */
abstract class BaseLazyFragment : BaseFragment() {
    private var loaded = false

    /** Runs once, the first time the fragment is resumed (is the page shown). */
    abstract fun onFirstVisibleToUser()

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            onFirstVisibleToUser()
        }
    }
}
