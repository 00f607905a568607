/*
 * Opens the user list screen for choosing copy users, sending the batch id and the modify and
 * check users' ids as shieldIds; the choice returns under REQUEST_SELECT_COPY_USERS.
 */
package cn.brireno.qc.ui.work.patrol

import android.content.Intent
import android.widget.TextView

internal class LaunchBothUsersPicker(
    private val activity: PatrolTemplateMeasureActivity,
) : (TextView) -> Unit {

    override fun invoke(v: TextView) {
        val intent = Intent(activity, PatrolUserSingleListActivity::class.java).apply {
            putExtra("batchId", activity.batchId)
            val shieldIds = ArrayList<String>().apply {
                // An unset role adds no id, so the list can be empty.
                activity.modifyUser?.let { add(it.id) }
                activity.checkUser?.let { add(it.id) }
            }
            putExtra("shieldIds", shieldIds)
            // Only this picker sets isSingleMode, and it sets it to false.
            putExtra("isSingleMode", false)
        }
        activity.startActivityForResult(intent, activity.REQUEST_SELECT_COPY_USERS)
    }
}
