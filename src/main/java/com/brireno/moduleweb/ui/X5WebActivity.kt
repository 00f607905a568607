/*
 * Hosts a web page inside a fragment, choosing SystemWebFragment or X5WebFragment from the
 * intent's useSystemKernel flag. The starter functions pack the title, url and flags into an
 * Intent. init reads them back, sets up the title bar and buttons, then adds the fragment. With
 * the X5 fragment, listeners push page titles into the title text and set a dispatch flag that
 * onBackPressed reads. In choose-project mode, the static statementProjectClicker is copied during
 * init, and tapping the title calls it and closes the activity.
 */
package com.brireno.moduleweb.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import cn.brireno.librarycommon.base.BaseActivity
import cn.brireno.librarycommon.base.BaseFragment
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.router.provider.StatementProjectClicker
import cn.brireno.librarycommon.utils.L
import com.brireno.moduleweb.R

class X5WebActivity : BaseActivity() {

    /**
     * Copied from the companion's statementProjectClicker in init, and only when isChooseProject
     * is true; otherwise it stays null and title taps do nothing.
     */
    private var projectClicker: StatementProjectClicker? = null
    /**
     * Fallback page; init overwrites it with the "url" extra.
     */
    private var mUrl: String = "file:///android_asset/capital/index.html"

    /**是否是来自工程检查的项目跳转*/
    private var isChooseProject = false
    /**
     * Written by the X5 fragment's dispatch listener; when true, back presses go to the fragment's
     * own onBackPressed instead of the canGoBack check.
     */
    private var mIsDispatch: Boolean = false
    private var useSystemKernel = false
    private lateinit var webFragment: BaseFragment

    companion object {

        //项目检查跳转回调
        var statementProjectClicker: StatementProjectClicker? = null

        /**
         * showTitleBar is always put as true; FLAG_ACTIVITY_NEW_TASK is added only when flag is
         * true, as needed when context is not an Activity.
         */
        fun starter(context: Context, title: String, url: String, flag: Boolean = false, useSystemKernel: Boolean = false){
            val starter = Intent(context, X5WebActivity::class.java)
            starter.putExtra("title", title)
            starter.putExtra("url", url)
            starter.putExtra("showTitleBar", true)
            starter.putExtra("useSystemKernel", useSystemKernel)
            if (flag) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)
        }

        //可选项目工程检查
        fun starter(context: Context, title: String, url: String, flag: Boolean = false, useSystemKernel: Boolean = false, isChooseProject: Boolean = false){
            // Same as the other starter, plus the isChooseProject extra that init reads to enable
            // the project-switch title.
            val starter = Intent(context, X5WebActivity::class.java)
            starter.putExtra("title", title)
            starter.putExtra("url", url)
            starter.putExtra("showTitleBar", true)
            starter.putExtra("useSystemKernel", useSystemKernel)
            starter.putExtra("isChooseProject", isChooseProject)
            if (flag) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.b
    }

    override fun init() {
        setAddWaterView(false)

        mUrl = intent.getStringExtra("url")
        // Defaults to true when the extra is absent, so the title bar shows unless told otherwise.
        val showTitleBar = intent.getBooleanExtra("showTitleBar", true)
        useSystemKernel = intent.getBooleanExtra("useSystemKernel", false)
        isChooseProject = intent.getBooleanExtra("isChooseProject", false)

        toggleTitleBar(showTitleBar)

        findViewById<TextView>(R.id.j).text = intent.getStringExtra("title")

        // Adds a right-side drawable to the title text and makes it tappable; the tap runs the
        // saved clicker and then finishes, but does nothing if the clicker is null.
        if (isChooseProject) {
            projectClicker = statementProjectClicker
            val drawable = ContextCompat.getDrawable(this, R.drawable.a)
            findViewById<TextView>(R.id.j).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            findViewById<TextView>(R.id.j).setOnClickListenerWithTrigger {
                projectClicker?.let {
                    L.i("点击工程检查title切换项目")
                    it.onStatementProjectClicker()
                    finish()
                }
            }
        }

        // This button routes through onBackPressed so web history is respected, while the next one
        // closes the activity directly.
        findViewById<ImageView>(R.id.h).setOnClickListenerWithTrigger { onBackPressed() }
        findViewById<ImageView>(R.id.i).setOnClickListenerWithTrigger { finish() }

        initWebView(showTitleBar)
    }

    private fun initWebView(showTitleBar: Boolean) {
        if (useSystemKernel) {
            // The third argument is "0" when the title bar is shown and "1" when it is hidden.
            webFragment = SystemWebFragment.newInstance(mUrl, false, if (showTitleBar) "0" else "1")
        } else {
            webFragment = X5WebFragment.newInstance(mUrl, false, if (showTitleBar) "0" else "1")
            (webFragment as X5WebFragment).setOnReceivedTitleListener(object : X5WebFragment.OnReceivedTitleListener {
                override fun onReceivedTitle(title: String) {
                    // Page titles are ignored in choose-project mode, so the title from the intent
                    // stays.
                    if (!isChooseProject)
                        findViewById<TextView>(R.id.j).text = title
                }
            })
            (webFragment as X5WebFragment).setOnBackBtnDispatchListener(object : X5WebFragment.OnBackBtnDispatchListener {
                override fun dispatchBackBtn(dispatch: Boolean) {
                    mIsDispatch = dispatch
                }
            })
        }

        // The fragment is added rather than replaced, into container k, each time init runs.
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(R.id.k, webFragment)
        beginTransaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the web fragment also sees results of activities started on its behalf.
        webFragment.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back always closes when the system kernel is used. For X5, the activity finishes only when
     * canGoBack returns false. super is never called, so the default finish does not run
     * otherwise.
     */
    override fun onBackPressed() {
        if (useSystemKernel) {
            finish()
            return
        }

        if (mIsDispatch) {
            (webFragment as X5WebFragment).onBackPressed()
        } else {
            if (!(webFragment as X5WebFragment).canGoBack()) {
                finish()
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before super.onCreate, ahead of anything the base class builds there.
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        super.onCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Codes 2 and 3 both show the camera toast when the first result is missing or denied; an
        // empty grantResults shows it without indexing.
        if (requestCode == 2 || requestCode == 3) {
            if (!grantResults.isNotEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast("相机权限获取失败，请在设置页开启相应权限")
            }
        }
    }

    /**
     * Shows or hides views g and d together; the ?. skips any id not found in the layout.
     */
    fun toggleTitleBar(showTitleBar: Boolean) {
        if (showTitleBar) {
            findViewById<Group>(R.id.g)?.visibility = View.VISIBLE
            findViewById<View>(R.id.d)?.visibility = View.VISIBLE
        } else {
            findViewById<Group>(R.id.g)?.visibility = View.GONE
            findViewById<View>(R.id.d)?.visibility = View.GONE
        }
    }
}
