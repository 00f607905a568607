package cn.brireno.librarycommon.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.drawerlayout.widget.DrawerLayout

/**
 * Status bar helpers: a transparent bar that the content draws under, and dark bar icons on a
 * light page.
 */
object StatusBarUtils {

    /** The status bar's height in px, 0 when the system names none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** The status bar becomes transparent and the content is laid out under it. */
    @JvmStatic
    fun setTransparent(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Dark status bar icons, for pages with a light top. */
    @JvmStatic
    fun setLightMode(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /** A transparent bar over a page whose root is a DrawerLayout: the drawer and content draw under it. */
    @JvmStatic
    fun setTransparentForDrawerLayout(activity: Activity, drawerLayout: DrawerLayout) {
        setTransparent(activity)
        drawerLayout.fitsSystemWindows = false
        drawerLayout.setStatusBarBackgroundColor(Color.TRANSPARENT)
        for (i in 0 until drawerLayout.childCount) {
            drawerLayout.getChildAt(i).fitsSystemWindows = false
        }
    }

    /**
     * A transparent bar over a page whose top is an image; [needOffsetView], when given, is moved
     * down by the bar's height so that it stays clear of the bar.
     */
    @JvmStatic
    fun setTransparentForImageView(activity: Activity, needOffsetView: View?) {
        setTransparent(activity)
        needOffsetView?.let {
            val params = it.layoutParams as? android.view.ViewGroup.MarginLayoutParams ?: return
            params.topMargin += getStatusBarHeight(activity)
            it.layoutParams = params
        }
    }
}
