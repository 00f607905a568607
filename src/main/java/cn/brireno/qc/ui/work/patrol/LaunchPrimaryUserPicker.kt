/*
 * Opens the user list screen for picking the modify user, sending the batch id and, as shieldIds,
 * the check user's id plus every copy user's id; the pick returns under
 * REQUEST_SELECT_MODIFY_USER.
 */
package cn.brireno.qc.ui.work.patrol

import android.content.Intent
import android.widget.TextView

internal class LaunchPrimaryUserPicker(
    private val activity: PatrolTemplateMeasureActivity,
) : (TextView) -> Unit {

    override fun invoke(v: TextView) {
        val intent = Intent(activity, PatrolUserSingleListActivity::class.java).apply {
            putExtra("batchId", activity.batchId)
            val shieldIds = ArrayList<String>().apply {
                activity.checkUser?.let { add(it.id) }
                // With no copy users and no check user, shieldIds is sent empty.
                activity.copyUsers.forEach { add(it.id) }
            }
            putExtra("shieldIds", shieldIds)
        }
        activity.startActivityForResult(intent, activity.REQUEST_SELECT_MODIFY_USER)
    }
}
