/*
 * Wraps the activity's getEmployeeMsg call as a suspending extension.
 */
package cn.brireno.qc.ui.work.alone

suspend fun TaskBatchesListActivity.employeeTaskCoroutine() {
    getEmployeeMsg()
}
