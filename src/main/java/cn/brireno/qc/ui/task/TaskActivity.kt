/*
 * Opens a screen titled with the categoryName extra and hosts a TaskFragment built for the
 * category extra; launch packs both extras into the intent. A missing extra becomes an empty
 * string.
 */
package cn.brireno.qc.ui.task

import android.content.Context
import android.content.Intent
import app.binding.TaskLayoutBinding
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.qc.R

/**
 * The tickets of one category (tapped on the Task tab): the category's name as the title above
 * its TaskFragment.
 */
class TaskActivity : BaseActivityV2<TaskLayoutBinding>() {

    companion object {
        @JvmStatic
        fun launch(context: Context, category: String, categoryName: String) {
            context.startActivity(
                Intent(context, TaskActivity::class.java)
                    .putExtra("category", category)
                    .putExtra("categoryName", categoryName)
            )
        }
    }

    override fun getContentViewBinding() = TaskLayoutBinding.inflate(layoutInflater)

    override fun init() {
        setToolbarTitle(intent.getStringExtra("categoryName") ?: "")
        // After recreation the fragment manager restores the existing fragment in mContainer, so
        // adding only when none is present avoids stacking a second copy.
        if (supportFragmentManager.findFragmentById(R.id.mContainer) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.mContainer, TaskFragment.newInstance(intent.getStringExtra("category") ?: ""))
                .commit()
        }
    }
}
